/*
 * Directory structure record with one shared ordering that sorts structures by ascending
 * LL_STRUCTURE_KEY value.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

/**
 * Structure de l'annuaire.
 */
public class EOStructureUlr extends _EOStructureUlr {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_LL_STRUCTURE_ASC = new EOSortOrdering(LL_STRUCTURE_KEY, EOSortOrdering.CompareAscending);
}
