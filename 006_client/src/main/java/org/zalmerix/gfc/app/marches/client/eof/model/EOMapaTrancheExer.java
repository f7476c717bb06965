package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/** Tranche de montant des marches a procedure adaptee (MAPA) d'un exercice : les seuils des codes nomenclature. */
public class EOMapaTrancheExer extends _EOMapaTrancheExer {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return mteLibelle();
	}

	/** Les tranches de l'exercice, par montant minimum. */
	public static NSArray findForExercice(EOEditingContext ec, EOExercice exercice) {
		return fetchAll(ec, EOQualifier.qualifierWithQualifierFormat(EXERCICE_KEY + " = %@", new NSArray(exercice)),
				new NSArray(EOSortOrdering.sortOrderingWithKey(MTE_MIN_KEY, EOSortOrdering.CompareAscending)));
	}
}
