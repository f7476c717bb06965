/*
 * Typed access to ComptaOperationCompteTiers records, which have a code and a libelle that can
 * both be read and written, plus creation and fetch helpers bound to an editing context.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaOperationCompteTiers » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaOperationCompteTiers, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaOperationCompteTiers extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaOperationCompteTiers";

	// Attributs
	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public void setCode(String value) {
		takeStoredValueForKey(value, CODE_KEY);
	}

	public void setLibelle(String value) {
		takeStoredValueForKey(value, LIBELLE_KEY);
	}

	public static EOComptaOperationCompteTiers creerInstance(EOEditingContext editingContext) {
		// There is no null check here, so an entity name missing from the model gives a
		// NullPointerException rather than the IllegalArgumentException the sibling helpers raise.
		EOEnterpriseObject eo = EOClassDescription.classDescriptionForEntityName(ENTITY_NAME).createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		// The cast happens after insertion, so a wrong class mapping still leaves the object
		// inserted in the context.
		return (EOComptaOperationCompteTiers) eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * A deep fetch covers sub-entities, and distinct drops duplicate rows.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
