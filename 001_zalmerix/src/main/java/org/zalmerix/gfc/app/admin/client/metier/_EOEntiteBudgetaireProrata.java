/*
 * Represents an EntiteBudgetaireProrata row with the Integer orpPriorite attribute and three
 * to-one relationships, to an EOEntiteBudgetaire, an EOTauxProrata and an EOExercice, all reached
 * through stored values under the key constants. Setters link or unlink both sides of each
 * relationship. Lookups pass through a deep fetchAll, and fetchByQualifier requires at most one
 * match.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « EntiteBudgetaireProrata » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOEntiteBudgetaireProrata : le modèle associe l'entité à cette classe.
 */
public abstract class _EOEntiteBudgetaireProrata extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Passed to the fetch specification in fetchAll; it must match the model's entity name.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaireProrata";

	// Attribute Keys
  public static final String ORP_PRIORITE_KEY = "orpPriorite";

	// Relationships
	public static final String ENTITE_BUDGETAIRE_KEY = "entiteBudgetaire";
	/**
	 * Three to-one relationship keys; each setter below writes only its own key.
	 */
	public static final String TAUX_PRORATA_KEY = "tauxProrata";
	public static final String EXERCICE_KEY = "exercice";

	// Accessors methods
  public Integer orpPriorite() {
    // Boxed Integer: null when unset, so callers comparing values must handle null before
    // unboxing.
    return (Integer) storedValueForKey(ORP_PRIORITE_KEY);
  }

  public void setOrpPriorite(Integer value) {
    takeStoredValueForKey(value, ORP_PRIORITE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire entiteBudgetaire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(ENTITE_BUDGETAIRE_KEY);
	}

	/**
	 * Null removes the current entity from both sides and does nothing if none is set; a non-null
	 * value links both sides.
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

	public org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata tauxProrata() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata)storedValueForKey(TAUX_PRORATA_KEY);
	}

	/**
	 * Same handling, on TAUX_PRORATA_KEY; the EOExercice setter below follows it too.
	 */
	public void setTauxProrataRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata oldValue = tauxProrata();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TAUX_PRORATA_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TAUX_PRORATA_KEY);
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

	/**
	 * All rows, with no sort ordering.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaireProrata.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch, so sub-entities declared under this entity in the model come back too.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOEntiteBudgetaireProrata fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// A null qualifier matches every row, so the lookup then succeeds only while the entity
		// holds at most one row.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOEntiteBudgetaireProrata)eoObjects.objectAtIndex(0);
	}
}
