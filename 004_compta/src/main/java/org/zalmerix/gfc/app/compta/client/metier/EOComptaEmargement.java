/*
 * Adds only a serialization version and the state strings for valid and cancelled matchings to
 * _EOComptaEmargement.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Émargement (lettrage) de lignes d'écriture.
 */
public class EOComptaEmargement extends _EOComptaEmargement {

	private static final long serialVersionUID = 1L;

	public static final String emaEtatValide = "VALIDE";
	public static final String emaEtatAnnule = "ANNULE";
}
