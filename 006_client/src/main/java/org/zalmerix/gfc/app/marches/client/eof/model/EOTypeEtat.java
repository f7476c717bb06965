/*
 * Finds one TypeEtat record by its tyetLibelle label, using the inherited single-record fetch.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class EOTypeEtat extends _EOTypeEtat {
	private static final long serialVersionUID = 1L;

	/** L'etat de ce libelle (VALIDE...). */
	public static EOTypeEtat find(EOEditingContext ec, String libelle) {
		// The match is exact equality on the label, so callers must pass the stored spelling, such
		// as VALIDE.
		return fetchByQualifier(ec, EOQualifier.qualifierWithQualifierFormat("tyetLibelle = %@", new NSArray(libelle)));
	}
}
