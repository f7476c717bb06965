/*
 * Wraps an EntiteBudgetaireNatureBudget row as one Integer attribute and one to-one relationship,
 * read and written through stored values under the key constants. Besides the usual deep fetchAll
 * overloads and the single-result fetchByQualifier, it offers createAndInsertInstance, which
 * builds and registers a new object of any entity named by a string.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « EntiteBudgetaireNatureBudget » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOEntiteBudgetaireNatureBudget : le modèle associe l'entité à cette classe.
 */
public abstract class _EOEntiteBudgetaireNatureBudget extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Name passed to the fetch specification; it has to match the model.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaireNatureBudget";

	// Attribute Keys
  public static final String ONB_SEQUENCE_KEY = "onbSequence";

	// Relationships
	public static final String TO_TYPE_NATURE_BUDGET_KEY = "toTypeNatureBudget";

	// Accessors methods
  public Integer onbSequence() {
    // Boxed Integer, so an unset value reads as null.
    return (Integer) storedValueForKey(ONB_SEQUENCE_KEY);
  }

  public void setOnbSequence(Integer value) {
    takeStoredValueForKey(value, ONB_SEQUENCE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget toTypeNatureBudget() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget)storedValueForKey(TO_TYPE_NATURE_BUDGET_KEY);
	}

	/**
	 * Null unlinks the current nature type from both sides, or does nothing when none is set; a
	 * non-null value is linked on both sides.
	 */
	public void setToTypeNatureBudgetRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget oldValue = toTypeNatureBudget();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_TYPE_NATURE_BUDGET_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_TYPE_NATURE_BUDGET_KEY);
		}
	}

	/**
	 * Generic method to create object without java import.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		// Works for any entity name, not only this one, because the class description is looked up
		// by the string argument.
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName(entityName);
		// An unknown name yields no class description, which is turned into an
		// IllegalArgumentException carrying that name.
		if (null == eoClassDesc) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext, null);
		// Insertion registers the new object with the editing context, which is what lets a later
		// save of that context write it; the caller gets it as EOEnterpriseObject and must cast
		// it.
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaireNatureBudget.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch: sub-entities declared under this entity are included.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOEntiteBudgetaireNatureBudget fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Every match is fetched without a limit, so two or more always reach the exception.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOEntiteBudgetaireNatureBudget)eoObjects.objectAtIndex(0);
	}
}
