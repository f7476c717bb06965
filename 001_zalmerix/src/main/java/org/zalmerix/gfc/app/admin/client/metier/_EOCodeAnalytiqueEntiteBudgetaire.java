/*
 * Generated base for the join entity that links one analytic code to one budget entity. It holds
 * two to-one keys, typed getters, setters that update both sides, and static fetches in an editing
 * context. _EOCodeAnalytique uses CODE_ANALYTIQUE_KEY and this class's fetchAll to query the join
 * records of a given code.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « CodeAnalytiqueEntiteBudgetaire » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOCodeAnalytiqueEntiteBudgetaire : le modèle associe l'entité à cette classe.
 */
public abstract class _EOCodeAnalytiqueEntiteBudgetaire extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "CodeAnalytiqueEntiteBudgetaire";

	// Attribute Keys

	// Relationships
	public static final String CODE_ANALYTIQUE_KEY = "codeAnalytique";
	/**
	 * There are no attribute keys; each record carries only its two links.
	 */
	public static final String ENTITE_BUDGETAIRE_KEY = "entiteBudgetaire";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique codeAnalytique() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique)storedValueForKey(CODE_ANALYTIQUE_KEY);
	}

	public void setCodeAnalytiqueRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique value) {
		// Null detaches the current code, if any, on both sides. A non-null code is linked on both
		// sides, so the inverse to-many also gains this record when the model declares one.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique oldValue = codeAnalytique();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CODE_ANALYTIQUE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CODE_ANALYTIQUE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire entiteBudgetaire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(ENTITE_BUDGETAIRE_KEY);
	}

	public void setEntiteBudgetaireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		// Same pattern for the budget entity: null with no current entity does nothing.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = entiteBudgetaire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * Deep fetch in the caller's editing context. A null qualifier fetches all rows, and null
	 * orderings leave them unsorted.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeAnalytiqueEntiteBudgetaire.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOCodeAnalytiqueEntiteBudgetaire fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Every match is loaded before counting, so a loose qualifier fetches all matching join
		// records before the method throws.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			// Two or more join records for the qualifier make the lookup ambiguous, so the method
			// throws instead of picking one.
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOCodeAnalytiqueEntiteBudgetaire)eoObjects.objectAtIndex(0);
	}
}
