/*
 * Adds nothing to _EOComptaDepense except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaDepense ».
 */
public class EOComptaDepense extends _EOComptaDepense {

	private static final long serialVersionUID = 1L;
}
