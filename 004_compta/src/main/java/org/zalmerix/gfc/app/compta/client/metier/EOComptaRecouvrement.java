/*
 * Adds nothing to _EOComptaRecouvrement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaRecouvrement ».
 */
public class EOComptaRecouvrement extends _EOComptaRecouvrement {

	private static final long serialVersionUID = 1L;
}
