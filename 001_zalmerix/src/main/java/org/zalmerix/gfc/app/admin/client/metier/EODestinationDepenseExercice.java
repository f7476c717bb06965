package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Destination de dépense sur un exercice : saisie budgétaire, édition du budget, successeur.
 */
public class EODestinationDepenseExercice extends _EODestinationDepenseExercice {

	private static final long serialVersionUID = 1L;

	public void activerSaisieBudgetaire() {
		setSaisieBudgetaire(Boolean.TRUE);
	}

	public void desactiverSaisieBudgetaire() {
		setSaisieBudgetaire(Boolean.FALSE);
	}

	public void activerEditionBudget() {
		setEditionBudget(Boolean.TRUE);
	}

	public void desactiverEditionBudget() {
		setEditionBudget(Boolean.FALSE);
	}
}
