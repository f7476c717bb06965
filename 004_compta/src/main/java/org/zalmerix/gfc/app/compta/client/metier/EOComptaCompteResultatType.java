/*
 * Adds nothing to _EOComptaCompteResultatType except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaCompteResultatType ».
 */
public class EOComptaCompteResultatType extends _EOComptaCompteResultatType {

	private static final long serialVersionUID = 1L;
}
