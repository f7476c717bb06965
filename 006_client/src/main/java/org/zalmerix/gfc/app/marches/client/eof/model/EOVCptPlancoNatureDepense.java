package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/** Compte du plan comptable ouvert aux depenses : la derivation comptable des codes nomenclature. */
public class EOVCptPlancoNatureDepense extends _EOVCptPlancoNatureDepense {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return pcoNum() + " - " + pcoLibelle();
	}

	/** Les comptes valides, par numero. */
	public static NSArray findValides(EOEditingContext ec) {
		return fetchAll(ec, EOQualifier.qualifierWithQualifierFormat(PCO_VALIDITE_KEY + " = 'VALIDE'", null),
				new NSArray(EOSortOrdering.sortOrderingWithKey(PCO_NUM_KEY, EOSortOrdering.CompareAscending)));
	}
}
