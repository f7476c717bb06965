/*
 * Describes one line of an expense record as a mutable bean holding its creation date, prices,
 * quantity, state and links to parent records, some as objects and some as bare ids. Nothing here
 * computes totals or keeps prices and quantity consistent, so each field holds whatever its setter
 * last received. Equality and hashing use id only, by the same rule as the header class.
 */
package org.zalmerix.gfc.api.depense;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import org.zalmerix.gfc.api.ExerciceBudgetaire;
import org.zalmerix.gfc.api.TypeEtat;

public class DepEjExtLigne {
	
	// Constantes des propriétés
	public static final String EXERCICE_KEY = "exercice";
	/**
	 * Each key value is spelled exactly as a field of this class: exercice, numeroEj and
	 * dateCreation.
	 */
	public static final String NUM_EJ_KEY = "numeroEj";
	public static final String DATE_CREATION_KEY = "dateCreation";
	
	/**
	 * The Date is stored and returned as the same instance with no copy, so a caller that mutates
	 * it changes this line's value.
	 */
	private Date dateCreation;
	private Long id;
	/**
	 * The two parent ids are kept side by side, and setting one does not touch the other.
	 */
	private Long idDepenseEjExterne;
    private Long idDepenseEj;
	private String libelle;
	/**
	 * The exercice object and idCodeExercice are separate fields that nothing here keeps in step.
	 */
	private ExerciceBudgetaire exercice;
	private Long idCodeExercice;
	/**
	 * Unit prices, totals and quantity are independent: prixHt 10 with quantite 3 leaves
	 * prixTotalHt null until a caller sets it to 30.
	 */
	private BigDecimal prixHt;
	private BigDecimal prixTotalHt;
	private BigDecimal prixTotalTtc;
	private BigDecimal prixTtc;
	private BigDecimal quantite;
	private String numeroEj;
	private TypeEtat typeEtat;
	private Long idTva;
	private Long idEjComplementaire;
	private String reference;
	
	public DepEjExtLigne() {}
	
	public DepEjExtLigne(Long primaryKeyValue) { 
		this.id = primaryKeyValue; 
	} 
	
	public Date getDateCreation() {
		return dateCreation;
	}
	
	public void setDateCreation(Date dateCreation) {
		this.dateCreation = dateCreation;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public ExerciceBudgetaire getExercice() {
		return exercice;
	}
	
	public void setExercice(ExerciceBudgetaire exercice) {
		this.exercice = exercice;
	}
	
	public String getNumeroEj() {
		return numeroEj;
	}
	
	public void setNumeroEj(String numeroEj) {
		this.numeroEj = numeroEj;
    }
	
	public TypeEtat getTypeEtat() {
		return typeEtat;
	}
	
	public void setTypeEtat(TypeEtat typeEtat) {
		this.typeEtat = typeEtat;
    }
	
	public Long getIdDepenseEjExterne() {
		return idDepenseEjExterne;
	}
	
	public void setIdDepenseEjExterne(Long idDepenseEjExterne) {
		this.idDepenseEjExterne = idDepenseEjExterne;
	}
	
	public String getLibelle() {
		return libelle;
	}
	
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	
	public BigDecimal getPrixHt() {
		return prixHt;
	}
	
	public void setPrixHt(BigDecimal prixHt) {
		this.prixHt = prixHt;
	}
	
	public BigDecimal getPrixTotalHt() {
		return prixTotalHt;
	}
	
	public void setPrixTotalHt(BigDecimal prixTotalHt) {
		this.prixTotalHt = prixTotalHt;
	}
	
	public BigDecimal getPrixTotalTtc() {
		return prixTotalTtc;
	}
	
	public void setPrixTotalTtc(BigDecimal prixTotalTtc) {
		this.prixTotalTtc = prixTotalTtc;
	}
	
	public BigDecimal getPrixTtc() {
		return prixTtc;
	}
	
	public void setPrixTtc(BigDecimal prixTtc) {
		this.prixTtc = prixTtc;
	}
	
	public BigDecimal getQuantite() {
		return quantite;
	}
	
	public void setQuantite(BigDecimal quantite) {
		this.quantite = quantite;
	}
	
	public Long getIdTva() {
		return idTva;
	}
	
	public void setIdTva(Long idTva) {
		this.idTva = idTva;
	}
	
	public Long getIdEjComplementaire() {
		return idEjComplementaire;
	}
	
	public void setIdEjComplementaire(Long idEjComplementaire) {
		this.idEjComplementaire = idEjComplementaire;
	}
	
	public String getReference() {
		return reference;
	}
	
	public void setReference(String reference) {
		this.reference = reference;
	}
	
	/**
	 * Uses the same id-only rule as the header: two null ids compare equal, and an object of any
	 * other class, a subclass included, never does.
	 */
	@Override
	public boolean equals( Object o ) {
		if( this == o )
			return true;
		if( o == null || getClass() != o.getClass() )
			return false;
		DepEjExtLigne that = (DepEjExtLigne) o;
		return Objects.equals( id, that.id );
	}
	
	/**
	 * The hash is built from id alone, so id should be set before the line is stored in a HashSet
	 * or used as a HashMap key.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( id );
	}
	
	public Long getIdCodeExercice() {
		return idCodeExercice;
	}
	
	public void setIdCodeExercice( Long idCodeExercice ) {
		this.idCodeExercice = idCodeExercice;
	}
	
	public Long getIdDepenseEj() {
		return idDepenseEj;
	}
	
	public void setIdDepenseEj( Long idDepenseEj ) {
		this.idDepenseEj = idDepenseEj;
	}
}
