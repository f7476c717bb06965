/*
 * Adds only a serialization id to what _EORecFacturePapier provides.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

/**
 * Entité « RecFacturePapier ».
 */
public class EORecFacturePapier extends _EORecFacturePapier {

	private static final long serialVersionUID = 1L;
}
