/*
 * Adds nothing to _EOComptaEncaissement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaEncaissement ».
 */
public class EOComptaEncaissement extends _EOComptaEncaissement {

	private static final long serialVersionUID = 1L;
}
