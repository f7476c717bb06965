/*
 * Typed label accessor and fetch helpers for AdmTypeEtat, the destination type of the typeEtat
 * relationship of ComptaTypeRetenue and AdmUtilisateur. fetchByKeyValue turns one key and value
 * into an equality qualifier. It hands that qualifier to fetchByQualifier, which fetches through
 * fetchAll with no ordering and allows at most one match.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « AdmTypeEtat » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOAdmTypeEtat, la classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmTypeEtat extends EOGenericRecord {

	public static final String ENTITY_NAME = "AdmTypeEtat";

	// Attributs
	public static final String TYET_ID_KEY = "tyetId";
	public static final String TYET_LIBELLE_KEY = "tyetLibelle";

	public String tyetLibelle() {
		return (String) storedValueForKey(TYET_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch includes sub-entities, so a row of a derived entity also counts toward the
		// uniqueness check below.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * Equality on keyName, for example TYET_LIBELLE_KEY with a label returns the state carrying
	 * that label, null if none, and throws if two share it.
	 */
	public static EOAdmTypeEtat fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOAdmTypeEtat fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() > 1) {
			// Several matches throw IllegalStateException with the qualifier in the message rather
			// than returning an arbitrary state.
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		// No match gives null.
		return eoObjects.count() == 0 ? null : (EOAdmTypeEtat) eoObjects.objectAtIndex(0);
	}
}
