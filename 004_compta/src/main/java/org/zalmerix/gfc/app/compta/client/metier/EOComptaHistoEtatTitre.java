/*
 * Adds nothing to _EOComptaHistoEtatTitre except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaHistoEtatTitre ».
 */
public class EOComptaHistoEtatTitre extends _EOComptaHistoEtatTitre {

	private static final long serialVersionUID = 1L;
}
