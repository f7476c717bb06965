/*
 * Adds only a serialization id to the inherited _EORecRecetteRelance accessors.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

/**
 * Entité « RecRecetteRelance ».
 */
public class EORecRecetteRelance extends _EORecRecetteRelance {

	private static final long serialVersionUID = 1L;
}
