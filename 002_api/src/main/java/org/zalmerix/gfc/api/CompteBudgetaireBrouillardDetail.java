/*
 * Carries one brouillard detail line as a mutable bean: three credit/debit pairs of BigDecimal
 * amounts (ae, cp, rec), references to ExerciceBudgetaire, DestinationDepense, EntiteBudgetaire,
 * NatureDepense and Operation, and a link to its DemandeEcriture. Every field is set and read
 * through plain accessors with no checks, so any of them may be null. Identity rests on id alone:
 * equals and hashCode ignore the amounts, the references and indexBrouillardDetail.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class CompteBudgetaireBrouillardDetail {
	
	/**
	 * Amounts come in credit/debit pairs; nothing here requires one side to be zero, a value to be
	 * non-negative or a pair to be filled at all.
	 */
	private java.math.BigDecimal aeCredit;
	private java.math.BigDecimal aeDebit;
	private String commentaire;
	private java.math.BigDecimal cpCredit;
	private java.math.BigDecimal cpDebit;
	private ExerciceBudgetaire exercice;
	private DestinationDepense destinationDepense;
	private EntiteBudgetaire entiteBudgetaire;
	private NatureDepense natureDepense;
	/**
	 * Recette nature and origine are kept as bare Long ids, while the depense side holds full
	 * objects (natureDepense, destinationDepense).
	 */
	private Long idNatureRecette;
	private Long idOrigineRecette;
	private Long id;
	private Operation operation;
	/**
	 * Kept apart from id and not used by equals, so two lines with the same index but different
	 * ids are distinct.
	 */
	private Long indexBrouillardDetail;
	private String libelle;
	private java.math.BigDecimal recCredit;
	private java.math.BigDecimal recDebit;
	private String section;
	private Long persId;
	private DemandeEcriture demandeEcriture;
	
	public CompteBudgetaireBrouillardDetail() {
	}

	/**
	 * Sets only id, which is enough for equals and hashCode to match a fully loaded instance with
	 * the same id, for example when used as a lookup key.
	 */
	public CompteBudgetaireBrouillardDetail(Long primaryKeyValue) {
		this.id = primaryKeyValue;
	}
	
	public java.math.BigDecimal getAeCredit() {
		return aeCredit;
	}

	public void setAeCredit(java.math.BigDecimal aeCredit) {
		this.aeCredit = aeCredit;
	}

	public java.math.BigDecimal getAeDebit() {
		return aeDebit;
	}

	public void setAeDebit(java.math.BigDecimal aeDebit) {
		this.aeDebit = aeDebit;
	}

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public java.math.BigDecimal getCpCredit() {
		return cpCredit;
	}

	public void setCpCredit(java.math.BigDecimal cpCredit) {
		this.cpCredit = cpCredit;
	}

	public java.math.BigDecimal getCpDebit() {
		return cpDebit;
	}

	public void setCpDebit(java.math.BigDecimal cpDebit) {
		this.cpDebit = cpDebit;
	}

	public ExerciceBudgetaire getExercice() {
		return exercice;
	}

	public void setExercice(ExerciceBudgetaire exercice) {
		this.exercice = exercice;
	}
	
	public DestinationDepense getDestinationDepense() {
		return destinationDepense;
	}

	public void setDestinationDepense(DestinationDepense destinationDepense) {
		this.destinationDepense = destinationDepense;
	}

	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}

	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
	}
	
	public NatureDepense getNatureDepense() {
		return natureDepense;
	}

	public void setNatureDepense(NatureDepense natureDepense) {
		this.natureDepense = natureDepense;
	}
	
	public Long getIdNatureRecette() {
		return idNatureRecette;
	}

	public void setIdNatureRecette(Long idNatureRecette) {
		this.idNatureRecette = idNatureRecette;
	}

	public Long getIdOrigineRecette() {
		return idOrigineRecette;
	}

	public void setIdOrigineRecette(Long idOrigineRecette) {
		this.idOrigineRecette = idOrigineRecette;
	}
	
	public Long getId() {
		return id;
	}

	/**
	 * Changing id changes hashCode, so an instance already held in a HashSet or as a HashMap key
	 * must be removed before the change and re-added after it.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Long getIndexBrouillardDetail() {
		return indexBrouillardDetail;
	}

	public void setIndexBrouillardDetail(Long indexBrouillardDetail) {
		this.indexBrouillardDetail = indexBrouillardDetail;
	}
	
	
	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	
	public java.math.BigDecimal getRecCredit() {
		return recCredit;
	}

	public void setRecCredit(java.math.BigDecimal recCredit) {
		this.recCredit = recCredit;
	}

	public java.math.BigDecimal getRecDebit() {
		return recDebit;
	}

	public void setRecDebit(java.math.BigDecimal recDebit) {
		this.recDebit = recDebit;
	}

	
	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain one; two
	 * instances whose id is still null compare equal because Objects.equals(null, null) is true.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CompteBudgetaireBrouillardDetail that = (CompteBudgetaireBrouillardDetail) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		// Hashes only id, matching equals; a null id gives Objects.hash(null) = 31.
		return Objects.hash(id);
	}

	public DemandeEcriture getDemandeEcriture() {
		return demandeEcriture;
	}

	public void setDemandeEcriture(DemandeEcriture demandeEcriture) {
		this.demandeEcriture = demandeEcriture;
	}

	public Long getPersId() {
		return persId;
	}

	public void setPersId(Long persId) {
		this.persId = persId;
	}
}
