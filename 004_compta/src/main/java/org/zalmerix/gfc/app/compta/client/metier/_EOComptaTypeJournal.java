/*
 * Typed access and fetch helpers for the ComptaTypeJournal entity. The label is read from the
 * record's stored values. Each fetch builds a fetch specification on ENTITY_NAME and runs it in
 * the caller's editing context. fetchFirstByQualifier goes through the three-argument fetchAll,
 * which sets distinct to false, then casts the first element to EOComptaTypeJournal.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaTypeJournal » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTypeJournal, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeJournal extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeJournal";

	// Attributs
	public static final String TJO_ORDRE_KEY = "tjoOrdre";
	public static final String TJO_LIBELLE_KEY = "tjoLibelle";

	public String tjoLibelle() {
		return (String) storedValueForKey(TJO_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of entities that inherit from ComptaTypeJournal in the
		// model, so a sub-entity is not left out.
		fetchSpec.setIsDeep(true);
		// When true, the database returns distinct rows; both shorter overloads pass false.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOComptaTypeJournal fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static EOComptaTypeJournal fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null rather than an exception. When several rows match, the first
		// in sortOrderings order is returned; with null orderings, which row comes first is not
		// fixed.
		return eoObjects.count() == 0 ? null : (EOComptaTypeJournal) eoObjects.objectAtIndex(0);
	}
}
