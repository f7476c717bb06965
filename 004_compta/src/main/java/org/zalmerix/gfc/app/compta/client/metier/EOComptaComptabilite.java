/*
 * Adds nothing to _EOComptaComptabilite except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaComptabilite ».
 */
public class EOComptaComptabilite extends _EOComptaComptabilite {

	private static final long serialVersionUID = 1L;
}
