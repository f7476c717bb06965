/*
 * Adds only a serialization id to the inherited _EORecRecette accessors.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

/**
 * Entité « RecRecette ».
 */
public class EORecRecette extends _EORecRecette {

	private static final long serialVersionUID = 1L;
}
