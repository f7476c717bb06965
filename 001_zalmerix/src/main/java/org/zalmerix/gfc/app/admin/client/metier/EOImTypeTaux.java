/*
 * Late-payment rate type record, with an ascending ordering on its code and a label joining code
 * and libellé.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

/**
 * Type de taux des intérêts moratoires.
 */
public class EOImTypeTaux extends _EOImTypeTaux {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_IMTT_CODE_ASC = new EOSortOrdering(IMTT_CODE_KEY, EOSortOrdering.CompareAscending);

	/**
	 * A null part appears as "null", for example "X - null".
	 */
	public String codeEtLibelle() {
		return imttCode() + " - " + imttLibelle();
	}
}
