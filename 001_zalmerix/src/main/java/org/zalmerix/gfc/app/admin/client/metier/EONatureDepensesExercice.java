package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Activation d'une nature de dépenses sur un exercice.
 */
public class EONatureDepensesExercice extends _EONatureDepensesExercice {

	private static final long serialVersionUID = 1L;
}
