/*
 * Holds one expense-nature entry tied to one exercise, with its code, label, active flag and two
 * identifiers. Identity uses both identifiers: equals and hashCode compare idExercice together
 * with idNatureDepense. Through CodeLibelleEntite, getId exposes only idNatureDepense, and getCode
 * and getLibelle expose the code and label. getCodeEtLibelleNatureDepense joins the code and label
 * into one display string.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class NatureDepenseExercice implements CodeLibelleEntite {

	
	private boolean active;
	private String codeNatureDepense;
	private Integer idExercice;
	private Long idNatureDepense;
	private String libelleNatureDepense;

	public NatureDepenseExercice() {
		super();
	}
	
	/**
	 * An int argument such as new NatureDepenseExercice(5) picks this overload, because int boxes
	 * to Integer but cannot widen and then box to Long. Only idExercice is set here, and passing a
	 * bare null does not compile because the call is ambiguous.
	 */
	public NatureDepenseExercice(Integer pk) {
		super();
		this.idExercice = pk;
	}
	
	/**
	 * Needs a long or Long argument, such as 5L; it sets only idNatureDepense.
	 */
	public NatureDepenseExercice(Long pk) {
		super();
		this.idNatureDepense = pk;
	}

	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public String getCodeNatureDepense() {
		return codeNatureDepense;
	}
	public void setCodeNatureDepense(String codeNatureDepense) {
		this.codeNatureDepense = codeNatureDepense;
	}
	public Integer getIdExercice() {
		return idExercice;
	}
	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}
	public Long getIdNatureDepense() {
		return idNatureDepense;
	}
	public void setIdNatureDepense(Long idNatureDepense) {
		this.idNatureDepense = idNatureDepense;
	}
	public String getLibelleNatureDepense() {
		return libelleNatureDepense;
	}
	public void setLibelleNatureDepense(String libelleNatureDepense) {
		this.libelleNatureDepense = libelleNatureDepense;
	}

	/**
	 * Both identifiers must match, so two instances whose ids are both null compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		NatureDepenseExercice that = (NatureDepenseExercice) o;
		return Objects.equals(idExercice, that.idExercice) && Objects.equals(idNatureDepense, that.idNatureDepense);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idExercice, idNatureDepense);
	}

	/**
	 * With code "6061" and label "Fournitures" this gives "6061 - Fournitures". With a null code
	 * it gives " - Fournitures", leading separator included. With both null it gives "".
	 */
	public String getCodeEtLibelleNatureDepense() {

		StringBuilder sb = new StringBuilder();
		if (codeNatureDepense != null) {
			sb.append(codeNatureDepense);
		}

		if (libelleNatureDepense != null) {
			sb.append(" - ").append(libelleNatureDepense);
		}

		return sb.toString();
	}

	/**
	 * Returns only the nature identifier, so two objects with the same getId can still be unequal
	 * when their idExercice differs.
	 */
	@Override
	public Long getId() {
		return idNatureDepense;
	}

	@Override
	public String getCode() {
		return codeNatureDepense;
	}

	@Override
	public String getLibelle() {
		return libelleNatureDepense;
	}
}
