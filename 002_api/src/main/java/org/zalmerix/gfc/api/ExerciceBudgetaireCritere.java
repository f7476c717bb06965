/*
 * Search criterion carrying a single exercise year, set either through the constructor or the
 * setter.
 */
package org.zalmerix.gfc.api;

/**
 * Critères de recherche des exercices.
 */
public class ExerciceBudgetaireCritere {


    /**
     * Annee de l'exercice.
     */
    private Integer anneeExercice;

    public ExerciceBudgetaireCritere(Integer anneeExercice) {
        this.anneeExercice = anneeExercice;
    }

    /**
     * Leaves anneeExercice null.
     */
    public ExerciceBudgetaireCritere() {
    }

    public Integer getAnneeExercice() {
        return anneeExercice;
    }

    public void setAnneeExercice(Integer anneeExercice) {
        this.anneeExercice = anneeExercice;
    }
}
