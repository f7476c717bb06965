/*
 * Adds nothing to _EOComptaPaiement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPaiement ».
 */
public class EOComptaPaiement extends _EOComptaPaiement {

	private static final long serialVersionUID = 1L;
}
