/*
 * Names the keys of the ComptaComptabilite entity and reads its order number, label and linked
 * gestion from the stored values, casting each one. Both fetchAll variants build one fetch
 * specification on this entity. The short form sets distinct to false, and the query runs in the
 * given editing context, so its results belong to that context.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaComptabilite » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaComptabilite, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaComptabilite extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaComptabilite";

	// Attributs
	public static final String COM_ORDRE_KEY = "comOrdre";
	public static final String COM_LIBELLE_KEY = "comLibelle";

	// Relations
	public static final String GESTION_KEY = "gestion";

	/**
	 * Integer rather than int, so a missing value comes back as null.
	 */
	public Integer comOrdre() {
		return (Integer) storedValueForKey(COM_ORDRE_KEY);
	}

	public String comLibelle() {
		return (String) storedValueForKey(COM_LIBELLE_KEY);
	}

	/**
	 * Returns null when no gestion is linked.
	 */
	public EOComptaGestion gestion() {
		return (EOComptaGestion) storedValueForKey(GESTION_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		// Qualifier and sort orderings pass through as given; a null qualifier fetches every
		// record.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns records of any sub-entities.
		fetchSpec.setIsDeep(true);
		// When distinct is true, duplicate rows are dropped from the result.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
