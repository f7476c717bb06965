package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Activation d'une nature de recettes sur un exercice.
 */
public class EONatureRecettesExercice extends _EONatureRecettesExercice {

	private static final long serialVersionUID = 1L;
}
