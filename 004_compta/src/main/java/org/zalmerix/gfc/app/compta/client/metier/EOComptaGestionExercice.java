/*
 * Adds nothing to _EOComptaGestionExercice except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaGestionExercice ».
 */
public class EOComptaGestionExercice extends _EOComptaGestionExercice {

	private static final long serialVersionUID = 1L;
}
