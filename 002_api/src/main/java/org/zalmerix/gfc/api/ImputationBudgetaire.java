package org.zalmerix.gfc.api;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Imputation budgétaire.
 */
public class ImputationBudgetaire {

    /**
     * Exercice de l'imputation budgétaire.
     */
    private ExerciceBudgetaire exercice;

    /**
     * Entité budgétaire de l'imputation budgétaire.
     */
    private EntiteBudgetaire entiteBudgetaire;

    /**
     * La nature de dépense.
     */
    private NatureDepense natureDepense;

    /**
     * L'opération.
     */
    private Operation operation;

    /**
     * The four balances play no part in equals or hashCode.
     */
    private BigDecimal solde;

    private BigDecimal soldeLimitatif;

    private BigDecimal soldeMutualise;

    private BigDecimal soldeOperation;

    /**
     * @return l'exercice de l'imputation budgétaire.
     */
    public ExerciceBudgetaire getExercice() {
        return exercice;
    }

    /**
     * @param exercice l'exercice de l'imputation budgétaire.
     */
    public void setExercice(ExerciceBudgetaire exercice) {
        this.exercice = exercice;
    }

    /**
     * @return l'entité budgétaire de l'imputation budgétaire.
     */
    public EntiteBudgetaire getEntiteBudgetaire() {
        return entiteBudgetaire;
    }

    /**
     * @param entiteBudgetaire l'entité budgétaire de l'imputation budgétaire.
     */
    public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
        this.entiteBudgetaire = entiteBudgetaire;
    }

    /**
     * @return la nature de dépense.
     */
    public NatureDepense getNatureDepense() {
        return natureDepense;
    }

    /**
     * @param natureDepense la nature de dépense.
     */
    public void setNatureDepense(NatureDepense natureDepense) {
        this.natureDepense = natureDepense;
    }

    /**
     * @return L'opération.
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * @param operation L'opération.
     */
    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * @return le solde global
     */
    public BigDecimal getSolde() {
        return solde;
    }

    /**
     * @param solde le solde global
     */
    public void setSolde(BigDecimal solde) {
        this.solde = solde;
    }

    /**
     * @return le solde limitatif
     */
    public BigDecimal getSoldeLimitatif() {
        return soldeLimitatif;
    }

    /**
     * @param soldeLimitatif le solde limitatif
     */
    public void setSoldeLimitatif(BigDecimal soldeLimitatif) {
        this.soldeLimitatif = soldeLimitatif;
    }

    /**
     * @return le solde mutualisé
     */
    public BigDecimal getSoldeMutualise() {
        return soldeMutualise;
    }

    /**
     * @param soldeMutualise le solde mutualisé
     */
    public void setSoldeMutualise(BigDecimal soldeMutualise) {
        this.soldeMutualise = soldeMutualise;
    }

    /**
     * @return le solde de l'opération
     */
    public BigDecimal getSoldeOperation() {
        return soldeOperation;
    }

    /**
     * @param soldeOperation le solde de l'opération
     */
    public void setSoldeOperation(BigDecimal soldeOperation) {
        this.soldeOperation = soldeOperation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImputationBudgetaire that = (ImputationBudgetaire) o;
        // Identity is the combination of exercice, entité budgétaire, nature de dépense and
        // opération, each compared by its own equals; for the entité budgétaire that means its id
        // alone. Balances are ignored, so two imputations differing only in balances are equal. A
        // null part matches only a null part.
        return Objects.equals(exercice, that.exercice) &&
                Objects.equals(entiteBudgetaire, that.entiteBudgetaire) &&
               Objects.equals(natureDepense, that.natureDepense) &&
               Objects.equals(operation, that.operation);
    }

    @Override
    public int hashCode() {
        // Uses the same four parts as equals. Changing any of them, or the entité budgétaire's id,
        // while the object sits in a hash set or map key makes it unreachable.
        return Objects.hash(exercice, entiteBudgetaire, natureDepense, operation);
    }
}
