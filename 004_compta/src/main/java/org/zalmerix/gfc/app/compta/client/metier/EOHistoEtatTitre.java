/*
 * Adds nothing to _EOHistoEtatTitre except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « HistoEtatTitre ».
 */
public class EOHistoEtatTitre extends _EOHistoEtatTitre {

	private static final long serialVersionUID = 1L;
}
