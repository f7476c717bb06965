/*
 * Adds nothing to _EOComptaOrigine except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaOrigine ».
 */
public class EOComptaOrigine extends _EOComptaOrigine {

	private static final long serialVersionUID = 1L;
}
