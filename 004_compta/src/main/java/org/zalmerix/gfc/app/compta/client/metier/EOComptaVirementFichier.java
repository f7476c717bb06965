/*
 * Adds nothing to _EOComptaVirementFichier except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaVirementFichier ».
 */
public class EOComptaVirementFichier extends _EOComptaVirementFichier {

	private static final long serialVersionUID = 1L;
}
