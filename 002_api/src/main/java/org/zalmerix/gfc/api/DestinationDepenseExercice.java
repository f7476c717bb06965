/*
 * Mutable bean for a DestinationDepense as held within one exercice: the same descriptive fields
 * plus idExercice and the two flags editionBudget and saisieBudgetaire. Its conversion constructor
 * copies the ten shared fields from a DestinationDepense, leaving idExercice null and both flags
 * false until set. Identity is the pair (idExercice, idDestinationDepense), unlike
 * DestinationDepense, whose identity is the destination id only.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class DestinationDepenseExercice {
	
	private String abreviationDestinationDepense;
	private String codeDestinationDepense;
	/**
	 * Primitive flags default to false and can never be null, unlike the other fields.
	 */
	private boolean editionBudget;
	private Integer idExercice;
	/**
	 * Dates copied by the conversion constructor are the same mutable instances as in the source
	 * object.
	 */
	private java.util.Date dateFermetureDestinationDepense;
	private Long idDestinationDepense;
	private String libelleDestinationDepense;
	private Long niveauDestinationDepense;
	private Integer ordreAffichageDestinationDepense;
	private java.util.Date dateOuvertureDestinationDepense;
	private Long idPereDestinationDepense;
	private boolean saisieBudgetaire;
	private String typeDestinationDepense;
	
	public DestinationDepenseExercice() {
	}
	
	/**
	 * Copies the ten shared fields; idExercice stays null, so two copies of the same destination
	 * are equal until setIdExercice gives them different exercices.
	 */
	public DestinationDepenseExercice(DestinationDepense dd) {
		this.abreviationDestinationDepense =  dd.getAbreviationDestinationDepense();
		this.codeDestinationDepense =  dd.getCodeDestinationDepense();
		this.dateFermetureDestinationDepense =  dd.getDateFermetureDestinationDepense();
		this.idDestinationDepense =  dd.getIdDestinationDepense();
		this.libelleDestinationDepense =  dd.getLibelleDestinationDepense();
		this.niveauDestinationDepense =  dd.getNiveauDestinationDepense();
		this.ordreAffichageDestinationDepense =  dd.getOrdreAffichageDestinationDepense();
		this.dateOuvertureDestinationDepense =  dd.getDateOuvertureDestinationDepense();
		this.idPereDestinationDepense =  dd.getIdPereDestinationDepense();
		this.typeDestinationDepense =  dd.getTypeDestinationDepense();
	}

	/**
	 * Picked by argument type: new DestinationDepenseExercice(5) boxes to Integer and sets
	 * idExercice, while 5L selects the Long constructor and sets idDestinationDepense; a bare null
	 * literal matches three constructors and does not compile.
	 */
	public DestinationDepenseExercice(Integer primaryKeyValue) {
		idExercice = primaryKeyValue;
	}

	/**
	 * Sets only the destination id and leaves idExercice null, so equality then holds only against
	 * instances whose exercice is also null.
	 */
	public DestinationDepenseExercice(Long primaryKeyValue) {
		idDestinationDepense = primaryKeyValue;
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
	
	
	public boolean isEditionBudget() {
		return editionBudget;
	}

	public void setEditionBudget(boolean editionBudget) {
		this.editionBudget = editionBudget;
	}

	public Integer getIdExercice() {
		return this.idExercice;
	}
	
	public void setIdExercice( Integer idExercice) {
		this.idExercice = idExercice;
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
	
	public boolean isSaisieBudgetaire() {
		return saisieBudgetaire;
	}

	public void setSaisieBudgetaire(boolean saisieBudgetaire) {
		this.saisieBudgetaire = saisieBudgetaire;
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
		if (o == null || getClass() != o.getClass()) return false;
		DestinationDepenseExercice that = (DestinationDepenseExercice) o;
		// Both keys must match: the same destination with idExercice 2 and with idExercice 3 gives
		// two distinct objects; a null key only equals another null key.
		return Objects.equals(idExercice, that.idExercice) && Objects.equals(idDestinationDepense, that.idDestinationDepense);
	}

	@Override
	public int hashCode() {
		// Hashes both keys in the same order equals compares them, keeping the two consistent.
		return Objects.hash(idExercice, idDestinationDepense);
	}
}
