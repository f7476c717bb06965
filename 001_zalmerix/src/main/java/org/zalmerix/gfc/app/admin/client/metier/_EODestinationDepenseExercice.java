/*
 * Gives typed access to a DestinationDepenseExercice row: two Boolean flags and three to-one
 * relationships, each read and written through stored values under the key constants. The
 * relationship setters use the both-sides calls, so the inverse on the target changes too. The
 * static fetchAll overloads funnel into one deep fetch in the caller's editing context, with
 * fetchByQualifier adding a single-result check on top.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « DestinationDepenseExercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EODestinationDepenseExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EODestinationDepenseExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Used by the fetch specification below, so it must match the model's entity name.
	 */
	public static final String ENTITY_NAME = "DestinationDepenseExercice";

	// Attribute Keys
  public static final String SAISIE_BUDGETAIRE_KEY = "saisieBudgetaire";
  /**
   * Key strings for the two Boolean attributes; each must equal an attribute name in the model,
   * since the stored-value calls look values up by it.
   */
  public static final String EDITION_BUDGET_KEY = "editionBudget";

	// Relationships
	public static final String DESTINATION_DEPENSE_KEY = "destinationDepense";
	public static final String EXERCICE_KEY = "exercice";
	/**
	 * destinationDepense and toDestinationDepenseReprise both target EODestinationDepense but are
	 * separate relationships with separate keys, so setting one leaves the other unchanged.
	 */
	public static final String TO_DESTINATION_DEPENSE_REPRISE_KEY = "toDestinationDepenseReprise";

	// Accessors methods
  public Boolean saisieBudgetaire() {
    // Returns a boxed Boolean, so an unset flag is null rather than false; Boolean.TRUE.equals on
    // the result treats null as false.
    return (Boolean) storedValueForKey(SAISIE_BUDGETAIRE_KEY);
  }

  public void setSaisieBudgetaire(Boolean value) {
    takeStoredValueForKey(value, SAISIE_BUDGETAIRE_KEY);
  }

  public Boolean editionBudget() {
    return (Boolean) storedValueForKey(EDITION_BUDGET_KEY);
  }

  public void setEditionBudget(Boolean value) {
    takeStoredValueForKey(value, EDITION_BUDGET_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense destinationDepense() {
		return (org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense)storedValueForKey(DESTINATION_DEPENSE_KEY);
	}

	/**
	 * Null unlinks the current destination from both sides and does nothing if none is set; any
	 * other value is linked on both sides.
	 */
	public void setDestinationDepenseRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense oldValue = destinationDepense();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, DESTINATION_DEPENSE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, DESTINATION_DEPENSE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOExercice exercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice)storedValueForKey(EXERCICE_KEY);
	}

	public void setExerciceRelationship(org.zalmerix.gfc.app.admin.client.metier.EOExercice value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense toDestinationDepenseReprise() {
		return (org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense)storedValueForKey(TO_DESTINATION_DEPENSE_REPRISE_KEY);
	}

	/**
	 * Same pattern as setDestinationDepenseRelationship, but on
	 * TO_DESTINATION_DEPENSE_REPRISE_KEY, so the destinationDepense link is left alone.
	 */
	public void setToDestinationDepenseRepriseRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense oldValue = toDestinationDepenseReprise();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_DESTINATION_DEPENSE_REPRISE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_DESTINATION_DEPENSE_REPRISE_KEY);
		}
	}

	/**
	 * Null qualifier and null sort orderings: every row, in an order left to the store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EODestinationDepenseExercice.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch, so sub-entities declared under this entity in the model are included.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EODestinationDepenseExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Counts every match before deciding, since no fetch limit is set; no sort is asked for
		// because at most one object is returned.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EODestinationDepenseExercice)eoObjects.objectAtIndex(0);
	}
}
