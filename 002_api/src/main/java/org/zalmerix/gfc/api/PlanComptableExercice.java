/*
 * Holds one chart-of-accounts entry for one exercise, and is exposed to generic code through
 * CodeLibelleEntite. getCode returns the account number num, getLibelle the label and getId the
 * numeric id. equals and hashCode use only id, not num or idExercice. As a result, the same
 * account number in two exercises gives two different entries whenever their ids differ.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class PlanComptableExercice implements CodeLibelleEntite {

	/**
	 * The values of the three key constants equal the names of the num, libelle and idExercice
	 * fields.
	 */
	public static final String PCO_NUM_KEY = "num";
	public static final String LIBELLE_KEY = "libelle";
    public static final String ID_EXERCICE_KEY = "idExercice";

	private Integer idExercice;
	private boolean budgetaire;
	private String compteRepriseBalanceEntree;
	/**
	 * The only field used by equals and hashCode.
	 */
	private Long id;
	private boolean compteAEmerger;
	private boolean ecrireJournalBalanceEntree;
	private boolean ecrireJournalExercice;
	private boolean ecrireJournalFinExercice;
	private String libelle;
	private String nature;
	private Long niveau;
	private String num;
	private String sensEmargement;
	private String sensSolde;
	/**
	 * A boolean here, whereas PlanComptable keeps its validite as a String.
	 */
	private boolean valide;

	public PlanComptableExercice() {
		super();
	}
	/**
	 * Sets only id; the other fields stay null or false until their setters are called.
	 */
	public PlanComptableExercice(Long pk) {
		super();
		this.id = pk;
	}
	public Integer getIdExercice() {
		return idExercice;
	}
	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}
	public boolean isBudgetaire() {
		return budgetaire;
	}
	public void setBudgetaire(boolean budgetaire) {
		this.budgetaire = budgetaire;
	}
	public String getCompteRepriseBalanceEntree() {
		return compteRepriseBalanceEntree;
	}
	public void setCompteRepriseBalanceEntree(String compteRepriseBalanceEntree) {
		this.compteRepriseBalanceEntree = compteRepriseBalanceEntree;
	}
	@Override
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public boolean isCompteAEmerger() {
		return compteAEmerger;
	}
	public void setCompteAEmerger(boolean compteAEmerger) {
		this.compteAEmerger = compteAEmerger;
	}
	public boolean isEcrireJournalBalanceEntree() {
		return ecrireJournalBalanceEntree;
	}
	public void setEcrireJournalBalanceEntree(boolean ecrireJournalBalanceEntree) {
		this.ecrireJournalBalanceEntree = ecrireJournalBalanceEntree;
	}
	public boolean isEcrireJournalExercice() {
		return ecrireJournalExercice;
	}
	public void setEcrireJournalExercice(boolean ecrireJournalExercice) {
		this.ecrireJournalExercice = ecrireJournalExercice;
	}
	public boolean isEcrireJournalFinExercice() {
		return ecrireJournalFinExercice;
	}
	public void setEcrireJournalFinExercice(boolean ecrireJournalFinExercice) {
		this.ecrireJournalFinExercice = ecrireJournalFinExercice;
	}
	@Override
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public String getNature() {
		return nature;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public Long getNiveau() {
		return niveau;
	}
	public void setNiveau(Long niveau) {
		this.niveau = niveau;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSensEmargement() {
		return sensEmargement;
	}
	public void setSensEmargement(String sensEmargement) {
		this.sensEmargement = sensEmargement;
	}
	public String getSensSolde() {
		return sensSolde;
	}
	public void setSensSolde(String sensSolde) {
		this.sensSolde = sensSolde;
	}
	public boolean isValide() {
		return valide;
	}
	public void setValide(boolean valide) {
		this.valide = valide;
	}

	/**
	 * Two entries with null ids compare equal, even with different account numbers.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PlanComptableExercice that = (PlanComptableExercice) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * The code is the account number, so num serves both as getNum and as the generic code.
	 */
	@Override
	public String getCode() {
		return this.num;
	}
}
