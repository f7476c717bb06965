/*
 * Adds nothing to _EOComptaFacture except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaFacture ».
 */
public class EOComptaFacture extends _EOComptaFacture {

	private static final long serialVersionUID = 1L;
}
