/*
 * Typed accessors and fetch helpers for ComptaTypeVirement. fetchByKeyValue wraps one equality
 * test into a qualifier and passes it to fetchByQualifier. fetchByQualifier runs the qualifier
 * through fetchAll with no ordering and distinct off. It insists that at most one row matches, so
 * the lookup acts as a unique-key search rather than a "first match" search.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaTypeVirement » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTypeVirement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeVirement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeVirement";

	// Attributs
	public static final String TVI_FORMAT_KEY = "tviFormat";
	public static final String TVI_LIBELLE_KEY = "tviLibelle";
	/**
	 * This key has no typed accessor here; it can still be used in qualifiers or read through
	 * storedValueForKey.
	 */
	public static final String MOD_DOM_KEY = "modDom";

	public String tviFormat() {
		return (String) storedValueForKey(TVI_FORMAT_KEY);
	}

	public String tviLibelle() {
		return (String) storedValueForKey(TVI_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * Equality on keyName, for example fetchByKeyValue(ec, TVI_FORMAT_KEY, f) returns the single
	 * type whose format equals f, or null if there is none.
	 */
	public static EOComptaTypeVirement fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOComptaTypeVirement fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		// Two or more matches throw IllegalStateException naming the qualifier instead of picking
		// one arbitrarily, so callers must query on values that identify a single row.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		// Zero matches return null, so callers must handle an absent type.
		return eoObjects.count() == 0 ? null : (EOComptaTypeVirement) eoObjects.objectAtIndex(0);
	}
}
