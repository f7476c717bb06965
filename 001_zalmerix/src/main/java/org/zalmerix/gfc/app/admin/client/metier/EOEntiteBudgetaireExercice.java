package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Entité budgétaire sur un exercice.
 */
public class EOEntiteBudgetaireExercice extends _EOEntiteBudgetaireExercice {

	private static final long serialVersionUID = 1L;
}
