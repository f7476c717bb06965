package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOTypeArticle.java instead.
@SuppressWarnings("all")
public abstract class _EOTypeArticle extends EOGenericRecord {

	public static final String ENTITY_NAME = "TypeArticle";

	// Attribute Keys
	public static final String TYAR_LIBELLE_KEY = "tyarLibelle";

	public _EOTypeArticle() {
		super();
	}

	public String tyarLibelle() {
		return (String) storedValueForKey(TYAR_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTypeArticle.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
