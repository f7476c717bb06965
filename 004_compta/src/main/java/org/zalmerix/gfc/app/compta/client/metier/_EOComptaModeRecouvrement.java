/*
 * Read-only typed access to ComptaModeRecouvrement records, which hold modCode, modLibelle and
 * modValidite attributes and an exercice relation, plus fetchAll to read them through an editing
 * context.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaModeRecouvrement » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaModeRecouvrement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaModeRecouvrement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaModeRecouvrement";

	// Attributs
	public static final String MOD_CODE_KEY = "modCode";
	public static final String MOD_LIBELLE_KEY = "modLibelle";
	/**
	 * modValidite and EXERCICE_KEY have no typed accessor in this class and can only be reached by
	 * key name.
	 */
	public static final String MOD_VALIDITE_KEY = "modValidite";

	// Relations
	public static final String EXERCICE_KEY = "exercice";

	/**
	 * The cast throws ClassCastException if the stored value is not a String; null is returned as
	 * is.
	 */
	public String modCode() {
		return (String) storedValueForKey(MOD_CODE_KEY);
	}

	public String modLibelle() {
		return (String) storedValueForKey(MOD_LIBELLE_KEY);
	}

	/**
	 * Sets distinct to false by default.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also picks up sub-entity rows.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
