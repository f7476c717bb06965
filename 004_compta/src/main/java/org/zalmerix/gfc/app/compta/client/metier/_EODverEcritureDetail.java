/*
 * Key names for the DverEcritureDetail entity and its two relationships, plus a fetchAll that
 * builds a deep fetch specification with the caller's qualifier and orderings. It runs that fetch
 * in the given editing context. The three-argument form fixes distinct to false; a null qualifier
 * fetches every row.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « DverEcritureDetail » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EODverEcritureDetail, la classe que le modèle donne à l'entité.
 */
public abstract class _EODverEcritureDetail extends EOGenericRecord {

	public static final String ENTITY_NAME = "DverEcritureDetail";

	// Relations
	public static final String DVER_DEMANDE_VERSEMENT_KEY = "dverDemandeVersement";
	/**
	 * Relationship keys can serve as key paths in qualifiers passed to fetchAll.
	 */
	public static final String ECRITURE_DETAIL_KEY = "ecritureDetail";

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		// Distinct matters when a qualifier crosses a to-many relationship, which can otherwise
		// return the same row several times.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
