/*
 * Supplier catalogue. findForFournis returns a supplier's catalogues whose state is the "VALIDE"
 * type state, which is looked up on every call.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class EOCatalogue extends _EOCatalogue {
	private static final long serialVersionUID = 1L;

	/** Catalogues valides du fournisseur. */
	public static NSArray findForFournis(EOEditingContext ec, EOFournis fournis) {
		return fetchAll(ec, EOQualifier.qualifierWithQualifierFormat("fournis = %@ and typeEtat = %@", new NSArray(new Object[] {fournis, EOTypeEtat.find(ec, "VALIDE")})), null);
	}
}
