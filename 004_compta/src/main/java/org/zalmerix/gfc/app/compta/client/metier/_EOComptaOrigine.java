/*
 * Read-only typed access to ComptaOrigine records, which have a label oriLibelle and a to-one
 * typeOperation, plus fetchAll through an editing context; no setters or creation helper are
 * defined here.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaOrigine » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaOrigine, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaOrigine extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaOrigine";

	// Attributs
	public static final String ORI_LIBELLE_KEY = "oriLibelle";

	// Relations
	public static final String TYPE_OPERATION_KEY = "typeOperation";

	public String oriLibelle() {
		return (String) storedValueForKey(ORI_LIBELLE_KEY);
	}

	/**
	 * Returns the related EOComptaTypeOperation, or null when the relation is empty.
	 */
	public EOComptaTypeOperation typeOperation() {
		return (EOComptaTypeOperation) storedValueForKey(TYPE_OPERATION_KEY);
	}

	/**
	 * Non-distinct shortcut for the four-argument form.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		// The objects come back registered in the given editing context.
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
