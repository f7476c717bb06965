/*
 * Carries search criteria as plain mutable fields: an exercise, a code, a label, a nature
 * identifier and a list of identifiers to exclude. Every field starts null except the exercise,
 * which the Integer constructor can set.
 */
package org.zalmerix.gfc.api;

import java.util.List;

public class NatureDepenseExerciceCritere {

	private Integer exercice;
	private String code;
	private String libelle;
	private Long idNatureDepense;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getIdsAExclure.
	 */
	private List<Long> idsAExclure;

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public NatureDepenseExerciceCritere(Integer exercice) {
		this.exercice = exercice;
	}

	public NatureDepenseExerciceCritere() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Long getIdNatureDepense() {
		return idNatureDepense;
	}

	public void setIdNatureDepense(Long idNatureDepense) {
		this.idNatureDepense = idNatureDepense;
	}

	public List<Long> getIdsAExclure() {
		return idsAExclure;
	}

	public void setIdsAExclure(List<Long> idsAExclure) {
		this.idsAExclure = idsAExclure;
	}
}
