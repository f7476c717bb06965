/*
 * Mutable bean for a DestinationDepense, exposed through CodeLibelleEntite by mapping getId,
 * getCode and getLibelle onto its own id, code and libelle fields. It can be built from a
 * DestinationDepenseExercice, copying ten shared fields and dropping the per-exercice data;
 * DestinationDepenseExercice has the reverse constructor, so the two convert back and forth.
 * codeEtAbreviation builds a display string from code and abreviation. Identity is
 * idDestinationDepense alone.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class DestinationDepense implements CodeLibelleEntite {
	
	/**
	 * CODE_KEY and LIBELLE_KEY hold the names of the codeDestinationDepense and
	 * libelleDestinationDepense fields, and CODE_ET_ABREVIATION_KEY the name of the
	 * codeEtAbreviation method.
	 */
	public static final String CODE_KEY = "codeDestinationDepense";
	public static final String CODE_ET_ABREVIATION_KEY = "codeEtAbreviation";
	public static final String LIBELLE_KEY = "libelleDestinationDepense";

	private String abreviationDestinationDepense;
	private String codeDestinationDepense;
	/**
	 * Date fields are stored and returned as the same mutable instances, so changing a returned
	 * Date changes this object, and objects built by the conversion constructors share them.
	 */
	private java.util.Date dateFermetureDestinationDepense;
	private Long idDestinationDepense;
	private String libelleDestinationDepense;
	private Long niveauDestinationDepense;
	private Integer ordreAffichageDestinationDepense;
	private java.util.Date dateOuvertureDestinationDepense;
	private Long idPereDestinationDepense;
	/**
	 * DestinationDepenseExercice has neither idTypeEtat nor libelleTypeEtat, so both stay null
	 * after the conversion constructor and must be set separately.
	 */
	private Long idTypeEtat;
	private String libelleTypeEtat;
	private String typeDestinationDepense;

	public DestinationDepense() {
	}

	/**
	 * Copies ten fields one by one; a null argument throws NullPointerException at the first
	 * getter call.
	 */
	public DestinationDepense(DestinationDepenseExercice ddExercice) {
		this.abreviationDestinationDepense =  ddExercice.getAbreviationDestinationDepense();
		this.codeDestinationDepense =  ddExercice.getCodeDestinationDepense();
		this.dateFermetureDestinationDepense =  ddExercice.getDateFermetureDestinationDepense();
		this.idDestinationDepense =  ddExercice.getIdDestinationDepense();
		this.libelleDestinationDepense =  ddExercice.getLibelleDestinationDepense();
		this.niveauDestinationDepense =  ddExercice.getNiveauDestinationDepense();
		this.ordreAffichageDestinationDepense =  ddExercice.getOrdreAffichageDestinationDepense();
		this.dateOuvertureDestinationDepense =  ddExercice.getDateOuvertureDestinationDepense();
		this.idPereDestinationDepense =  ddExercice.getIdPereDestinationDepense();
		this.typeDestinationDepense =  ddExercice.getTypeDestinationDepense();
	}

	/**
	 * Sets only the key that equals and hashCode use.
	 */
	public DestinationDepense(Long primaryKeyValue) {
		this.idDestinationDepense = primaryKeyValue;
	}

	public String getAbreviationDestinationDepense() {
		return this.abreviationDestinationDepense;
	}
	
	public void setAbreviationDestinationDepense( String abreviationDestinationDepense) {
		this.abreviationDestinationDepense = abreviationDestinationDepense;
	}

	public String getCodeDestinationDepense() {
		return this.codeDestinationDepense;
	}
	
	public void setCodeDestinationDepense( String codeDestinationDepense) {
		this.codeDestinationDepense = codeDestinationDepense;
	}

	public java.util.Date getDateFermetureDestinationDepense() {
		return this.dateFermetureDestinationDepense;
	}
	
	public void setDateFermetureDestinationDepense( java.util.Date dateFermetureDestinationDepense) {
		this.dateFermetureDestinationDepense = dateFermetureDestinationDepense;
	}

	public Long getIdDestinationDepense() {
		return this.idDestinationDepense;
	}
	
	public void setIdDestinationDepense( Long idDestinationDepense) {
		this.idDestinationDepense = idDestinationDepense;
	}

	public String getLibelleDestinationDepense() {
		return this.libelleDestinationDepense;
	}
	
	public void setLibelleDestinationDepense( String libelleDestinationDepense) {
		this.libelleDestinationDepense = libelleDestinationDepense;
	}

	public Long getNiveauDestinationDepense() {
		return this.niveauDestinationDepense;
	}
	
	public void setNiveauDestinationDepense( Long niveauDestinationDepense) {
		this.niveauDestinationDepense = niveauDestinationDepense;
	}

	public Integer getOrdreAffichageDestinationDepense() {
		return this.ordreAffichageDestinationDepense;
	}
	
	public void setOrdreAffichageDestinationDepense( Integer ordreAffichageDestinationDepense) {
		this.ordreAffichageDestinationDepense = ordreAffichageDestinationDepense;
	}

	public java.util.Date getDateOuvertureDestinationDepense() {
		return this.dateOuvertureDestinationDepense;
	}
	
	public void setDateOuvertureDestinationDepense( java.util.Date dateOuvertureDestinationDepense) {
		this.dateOuvertureDestinationDepense = dateOuvertureDestinationDepense;
	}

	public Long getIdPereDestinationDepense() {
		return this.idPereDestinationDepense;
	}
	
	public void setIdPereDestinationDepense( Long idPereDestinationDepense) {
		this.idPereDestinationDepense = idPereDestinationDepense;
	}

	public Long getIdTypeEtat() {
		return idTypeEtat;
	}

	public void setIdTypeEtat(Long idTypeEtat) {
		this.idTypeEtat = idTypeEtat;
	}

	
	public String getLibelleTypeEtat() {
		return libelleTypeEtat;
	}

	public void setLibelleTypeEtat(String libelleTypeEtat) {
		this.libelleTypeEtat = libelleTypeEtat;
	}

	public String getTypeDestinationDepense() {
		return this.typeDestinationDepense;
	}
	
	public void setTypeDestinationDepense( String typeDestinationDepense) {
		this.typeDestinationDepense = typeDestinationDepense;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match, so a DestinationDepenseExercice with the same destination id is never
		// equal to this; two instances with a null id compare equal.
		if (o == null || getClass() != o.getClass()) return false;
		DestinationDepense that = (DestinationDepense) o;
		return Objects.equals(idDestinationDepense, that.idDestinationDepense);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idDestinationDepense);
	}

	/**
	 * Joins code and abreviation with " - ", skipping null parts: code A1 with abreviation XY
	 * gives "A1 - XY", code only gives "A1", abreviation only gives " - XY" with a leading
	 * separator, and both null give an empty string.
	 */
	public String codeEtAbreviation() {
		StringBuilder sb = new StringBuilder();
		if (codeDestinationDepense != null) {
			sb.append(codeDestinationDepense);
		}
		if (abreviationDestinationDepense != null) {
			sb.append(" - ").append(abreviationDestinationDepense);
		}
		return sb.toString();
	}

	@Override
	public Long getId() {
		return getIdDestinationDepense();
	}

	@Override
	public String getCode() {
		return getCodeDestinationDepense();
	}

	@Override
	public String getLibelle() {
		return getLibelleDestinationDepense();
	}
}
