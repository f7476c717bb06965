/*
 * Adds only a serialization id to the inherited _EORecFacture accessors.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

/**
 * Entité « RecFacture ».
 */
public class EORecFacture extends _EORecFacture {

	private static final long serialVersionUID = 1L;
}
