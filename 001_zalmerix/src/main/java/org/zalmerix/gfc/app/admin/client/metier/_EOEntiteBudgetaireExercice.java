/*
 * Exposes an EntiteBudgetaireExercice row as typed getters and setters: two Boolean flags and six
 * to-one relationships, all read and written through stored values under the key constants. Each
 * relationship setter reads the current target first so that a null argument can unlink it from
 * both sides, while a non-null argument is linked on both sides. Lookups all pass through the
 * three-argument fetchAll, which builds a deep fetch specification for this entity and runs it in
 * the caller's editing context. fetchByQualifier adds a check that at most one row matches.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « EntiteBudgetaireExercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOEntiteBudgetaireExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EOEntiteBudgetaireExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Entity name given to the fetch specification in fetchAll; it must match the model.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaireExercice";

	// Attribute Keys
  public static final String SAISIE_BUDGETAIRE_KEY = "saisieBudgetaire";
  /**
   * Key strings for the two Boolean attributes; each must equal the model's attribute name,
   * because storedValueForKey and takeStoredValueForKey look values up by it.
   */
  public static final String LIMITATIVE_AE_KEY = "limitativeAE";

	// Relationships
	public static final String ENTITE_BUDGETAIRE_KEY = "entiteBudgetaire";
	/**
	 * entiteBudgetaire and toEntiteBudgetaireReprise both target EOEntiteBudgetaire, and the last
	 * three keys all target EOTypeEtat; each is its own relationship, and each setter goes through
	 * its own key only.
	 */
	public static final String EXERCICE_KEY = "exercice";
	public static final String TO_ENTITE_BUDGETAIRE_REPRISE_KEY = "toEntiteBudgetaireReprise";
	public static final String TO_ENTITE_BUDGETAIRE_OP_AUTORISEES_KEY = "toEntiteBudgetaireOpAutorisees";
	public static final String TO_ENTITE_BUDGETAIRE_CANAL_OBLIGATOIRE_KEY = "toEntiteBudgetaireCanalObligatoire";
	public static final String TO_ENTITE_BUDGETAIRE_OPERATION_OBLIGATOIRE_KEY = "toEntiteBudgetaireOperationObligatoire";

	// Accessors methods
  public Boolean saisieBudgetaire() {
    // Boxed Boolean: an unset flag reads as null, not false.
    return (Boolean) storedValueForKey(SAISIE_BUDGETAIRE_KEY);
  }

  public void setSaisieBudgetaire(Boolean value) {
    takeStoredValueForKey(value, SAISIE_BUDGETAIRE_KEY);
  }

  public Boolean limitativeAE() {
    return (Boolean) storedValueForKey(LIMITATIVE_AE_KEY);
  }

  public void setLimitativeAE(Boolean value) {
    takeStoredValueForKey(value, LIMITATIVE_AE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire entiteBudgetaire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(ENTITE_BUDGETAIRE_KEY);
	}

	/**
	 * With null, the current entity is read and removed from both sides, and nothing happens if
	 * there was none; otherwise the new value is linked on both sides, taking the place of the
	 * previous target.
	 */
	public void setEntiteBudgetaireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = entiteBudgetaire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_KEY);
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

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire toEntiteBudgetaireReprise() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(TO_ENTITE_BUDGETAIRE_REPRISE_KEY);
	}

	/**
	 * Separate from entiteBudgetaire: it writes TO_ENTITE_BUDGETAIRE_REPRISE_KEY only, with the
	 * same null handling.
	 */
	public void setToEntiteBudgetaireRepriseRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = toEntiteBudgetaireReprise();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ENTITE_BUDGETAIRE_REPRISE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_ENTITE_BUDGETAIRE_REPRISE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat toEntiteBudgetaireOpAutorisees() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TO_ENTITE_BUDGETAIRE_OP_AUTORISEES_KEY);
	}

	/**
	 * This setter and the two EOTypeEtat setters after it differ only in key, so calling the wrong
	 * one links the state object to another relationship of the same type.
	 */
	public void setToEntiteBudgetaireOpAutoriseesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = toEntiteBudgetaireOpAutorisees();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ENTITE_BUDGETAIRE_OP_AUTORISEES_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_ENTITE_BUDGETAIRE_OP_AUTORISEES_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat toEntiteBudgetaireCanalObligatoire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TO_ENTITE_BUDGETAIRE_CANAL_OBLIGATOIRE_KEY);
	}

	public void setToEntiteBudgetaireCanalObligatoireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = toEntiteBudgetaireCanalObligatoire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ENTITE_BUDGETAIRE_CANAL_OBLIGATOIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_ENTITE_BUDGETAIRE_CANAL_OBLIGATOIRE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat toEntiteBudgetaireOperationObligatoire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TO_ENTITE_BUDGETAIRE_OPERATION_OBLIGATOIRE_KEY);
	}

	public void setToEntiteBudgetaireOperationObligatoireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = toEntiteBudgetaireOperationObligatoire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ENTITE_BUDGETAIRE_OPERATION_OBLIGATOIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_ENTITE_BUDGETAIRE_OPERATION_OBLIGATOIRE_KEY);
		}
	}

	/**
	 * No qualifier and no sort orderings: all rows of the entity, in an order left to the store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaireExercice.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch, so rows of sub-entities the model declares under this one come back too.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOEntiteBudgetaireExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// All matches are fetched before the count check, with no limit and no sort; with a null
		// qualifier the method returns the only row, or throws as soon as two exist.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOEntiteBudgetaireExercice)eoObjects.objectAtIndex(0);
	}
}
