package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EODevise.java instead.
@SuppressWarnings("all")
public abstract class _EODevise extends EOGenericRecord {

	public static final String ENTITY_NAME = "Devise";

	// Attribute Keys
	public static final String DEV_CODE_KEY = "devCode";
	public static final String DEV_LIBELLE_KEY = "devLibelle";

	public _EODevise() {
		super();
	}

	public String devCode() {
		return (String) storedValueForKey(DEV_CODE_KEY);
	}

	public String devLibelle() {
		return (String) storedValueForKey(DEV_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EODevise.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * <B>NOTE:</B> Throws an IllegalStateException if more than one record matches.
	 */
	public static EODevise fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("There was more than one Devise that matched the qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EODevise) eoObjects.objectAtIndex(0);
	}
}
