/*
 * Describes one account of a chart of accounts through its number, label, nature, level, direction
 * fields and several boolean flags. It declares no constructor, so only the implicit no-arg one
 * exists and every field starts null or false. Identity rests on the account number alone: equals
 * and hashCode use only num. Unlike PlanComptableExercice, it carries no exercise or numeric id,
 * and it keeps validite as a String rather than a boolean.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class PlanComptable {

	private boolean budgetaire;
	private boolean compteBalanceEntree;
	private boolean emargement;
	private boolean journalBalanceEntree;
	private boolean journalExercice;
	private boolean journalFinExercice;
	private String libelle;
	private String nature;
	private Long niveau;
	/**
	 * Sole identity key; getNum and setNum sit after equals and hashCode.
	 */
	private String num;
	private String sens;
	private String sensSolde;
	private String validite;
	public boolean isBudgetaire() {
		return budgetaire;
	}
	public void setBudgetaire(boolean budgetaire) {
		this.budgetaire = budgetaire;
	}
	public boolean isCompteBalanceEntree() {
		return compteBalanceEntree;
	}
	public void setCompteBalanceEntree(boolean compteBalanceEntree) {
		this.compteBalanceEntree = compteBalanceEntree;
	}
	public boolean isEmargement() {
		return emargement;
	}
	public void setEmargement(boolean emargement) {
		this.emargement = emargement;
	}
	public boolean isJournalBalanceEntree() {
		return journalBalanceEntree;
	}
	public void setJournalBalanceEntree(boolean journalBalanceEntree) {
		this.journalBalanceEntree = journalBalanceEntree;
	}
	public boolean isJournalExercice() {
		return journalExercice;
	}
	public void setJournalExercice(boolean journalExercice) {
		this.journalExercice = journalExercice;
	}
	public boolean isJournalFinExercice() {
		return journalFinExercice;
	}
	public void setJournalFinExercice(boolean journalFinExercice) {
		this.journalFinExercice = journalFinExercice;
	}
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

	public String getSens() {
		return sens;
	}
	public void setSens(String sens) {
		this.sens = sens;
	}
	public String getSensSolde() {
		return sensSolde;
	}
	public void setSensSolde(String sensSolde) {
		this.sensSolde = sensSolde;
	}
	public String getValidite() {
		return validite;
	}
	public void setValidite(String validite) {
		this.validite = validite;
	}

	/**
	 * Two accounts with the same num are equal even if their labels or flags differ, and two with
	 * null num are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PlanComptable that = (PlanComptable) o;
		return Objects.equals(num, that.num);
	}

	@Override
	public int hashCode() {

		return Objects.hash(num);
	}

	public String getNum() {
		return num;
	}

	/**
	 * Changing num on an instance stored in a hash-based collection makes it unreachable there.
	 */
	public void setNum(String num) {
		this.num = num;
	}

}
