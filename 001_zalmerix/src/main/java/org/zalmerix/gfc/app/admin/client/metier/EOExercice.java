/*
 * Budget-year record with one shared ordering that lists exercices by descending EXE_EXERCICE_KEY
 * value, highest first.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

/**
 * Exercice budgétaire.
 */
public class EOExercice extends _EOExercice {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_EXE_EXERCICE_DESC = new EOSortOrdering(EXE_EXERCICE_KEY, EOSortOrdering.CompareDescending);
}
