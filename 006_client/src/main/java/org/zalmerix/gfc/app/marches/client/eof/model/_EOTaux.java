package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOTaux.java instead.
@SuppressWarnings("all")
public abstract class _EOTaux extends EOGenericRecord {

	public static final String ENTITY_NAME = "Taux";

	// Attribute Keys
	public static final String TVA_TAUX_KEY = "tvaTaux";

	public _EOTaux() {
		super();
	}

	public BigDecimal tvaTaux() {
		return (BigDecimal) storedValueForKey(TVA_TAUX_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTaux.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * <B>NOTE:</B> Throws an IllegalStateException if more than one record matches.
	 */
	public static EOTaux fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("There was more than one Taux that matched the qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOTaux) eoObjects.objectAtIndex(0);
	}
}
