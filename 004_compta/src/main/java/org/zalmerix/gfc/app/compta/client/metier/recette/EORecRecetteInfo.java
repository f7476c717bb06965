/*
 * Adds only a serialization id to what _EORecRecetteInfo provides.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

/**
 * Entité « RecRecetteInfo ».
 */
public class EORecRecetteInfo extends _EORecRecetteInfo {

	private static final long serialVersionUID = 1L;
}
