package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOExercice.java instead.
@SuppressWarnings("all")
public abstract class _EOExercice extends org.zalmerix.application.client.eof.EOExercice {

	public static final String ENTITY_NAME = "Exercice";

	// Attribute Keys
	public static final String EXE_EXERCICE_KEY = "exeExercice";

	public _EOExercice() {
		super();
	}

	public Integer exeExercice() {
		return (Integer) storedValueForKey(EXE_EXERCICE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOExercice.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * <B>NOTE:</B> Throws an IllegalStateException if more than one record matches.
	 */
	public static EOExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("There was more than one Exercice that matched the qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOExercice) eoObjects.objectAtIndex(0);
	}
}
