package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSValidation;

/**
 * Agrégat de codes gestion d'un exercice, pour les éditions.
 */
public class EOComptaGestionAgregat extends _EOComptaGestionAgregat {

	private static final long serialVersionUID = 1L;

	/** Longueur maximale d'un libellé d'agrégat. */
	public static final int GA_LIBELLE_MAX = 200;

	public static final EOSortOrdering SORT_GA_LIBELLE_ASC = EOSortOrdering.sortOrderingWithKey(GA_LIBELLE_KEY, EOSortOrdering.CompareAscending);

	/**
	 * Le libellé est obligatoire et tient en {@link #GA_LIBELLE_MAX} caractères.
	 */
	public static void valideLibelle(String libelle) throws NSValidation.ValidationException {
		if (libelle == null || libelle.trim().length() == 0) {
			throw new NSValidation.ValidationException("Le libellé de l'agrégat est obligatoire.");
		}
		if (libelle.length() > GA_LIBELLE_MAX) {
			throw new NSValidation.ValidationException("Le libellé de l'agrégat ne doit pas dépasser " + GA_LIBELLE_MAX + " caractères.");
		}
	}
}
