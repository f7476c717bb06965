package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOTypeCodeMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOTypeCodeMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "TypeCodeMarche";

	// Attribute Keys
	public static final String TCM_LIBELLE_KEY = "tcmLibelle";

	public _EOTypeCodeMarche() {
		super();
	}

	public String tcmLibelle() {
		return (String) storedValueForKey(TCM_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return editingContext.objectsWithFetchSpecification(new EOFetchSpecification(_EOTypeCodeMarche.ENTITY_NAME, null,
				new NSArray(EOSortOrdering.sortOrderingWithKey(TCM_LIBELLE_KEY, EOSortOrdering.CompareAscending))));
	}
}
