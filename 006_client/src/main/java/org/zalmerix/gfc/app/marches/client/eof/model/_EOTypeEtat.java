package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOTypeEtat.java instead.
@SuppressWarnings("all")
public abstract class _EOTypeEtat extends EOGenericRecord {

	public static final String ENTITY_NAME = "TypeEtat";

	public _EOTypeEtat() {
		super();
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTypeEtat.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * <B>NOTE:</B> Throws an IllegalStateException if more than one record matches.
	 */
	public static EOTypeEtat fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("There was more than one TypeEtat that matched the qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOTypeEtat) eoObjects.objectAtIndex(0);
	}
}
