package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

/**
 * Opération (convention) à laquelle une ligne de brouillard peut être rattachée.
 */
public class EOComptaVcptOpeOperation extends _EOComptaVcptOpeOperation {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_NUMERO_ASC = EOSortOrdering.sortOrderingWithKey(NUMERO_KEY, EOSortOrdering.CompareAscending);
}
