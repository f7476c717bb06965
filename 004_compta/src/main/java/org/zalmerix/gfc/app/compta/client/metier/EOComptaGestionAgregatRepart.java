/*
 * Adds nothing to _EOComptaGestionAgregatRepart except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaGestionAgregatRepart ».
 */
public class EOComptaGestionAgregatRepart extends _EOComptaGestionAgregatRepart {

	private static final long serialVersionUID = 1L;
}
