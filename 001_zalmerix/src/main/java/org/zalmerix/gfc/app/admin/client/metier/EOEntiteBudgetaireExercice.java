package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Entité budgétaire sur un exercice : saisie budgétaire, limitative sur AE, opérations autorisées, code analytique et
 * opération obligatoires, successeur.
 */
public class EOEntiteBudgetaireExercice extends _EOEntiteBudgetaireExercice {

	private static final long serialVersionUID = 1L;

	public void activerSaisieBudgetaire() {
		setSaisieBudgetaire(Boolean.TRUE);
	}

	public void desactiverSaisieBudgetaire() {
		setSaisieBudgetaire(Boolean.FALSE);
	}

	public void activerLimitativeAE() {
		setLimitativeAE(Boolean.TRUE);
	}

	public void desactiverLimitativeAE() {
		setLimitativeAE(Boolean.FALSE);
	}
}
