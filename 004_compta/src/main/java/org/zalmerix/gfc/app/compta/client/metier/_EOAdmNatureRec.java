/*
 * Names the keys of the AdmNatureRec entity and reads its code and label from the record's stored
 * values, casting each one to String. It also fetches matching records through an editing context.
 * The three-argument fetchAll passes to the four-argument one with distinct set to false.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « AdmNatureRec » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOAdmNatureRec, la classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmNatureRec extends EOGenericRecord {

	/**
	 * Each fetch specification built here uses this entity name.
	 */
	public static final String ENTITY_NAME = "AdmNatureRec";

	// Attributs
	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";

	// Relations
	public static final String EXERCICE_KEY = "exercice";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns records of any sub-entities.
		fetchSpec.setIsDeep(true);
		// When distinct is true, duplicate rows are dropped from the result.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
