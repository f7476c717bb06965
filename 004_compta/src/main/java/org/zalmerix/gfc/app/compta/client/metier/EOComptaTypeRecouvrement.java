/*
 * Adds nothing to _EOComptaTypeRecouvrement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTypeRecouvrement ».
 */
public class EOComptaTypeRecouvrement extends _EOComptaTypeRecouvrement {

	private static final long serialVersionUID = 1L;
}
