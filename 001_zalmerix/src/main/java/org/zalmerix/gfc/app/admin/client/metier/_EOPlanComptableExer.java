/*
 * Describes an account record for one exercice, with a number and a label, a to-one link to an
 * EOExercice record and a to-many array of OrigineNatureRecetteCompteExercice records. The
 * attribute accessors read and write stored slots directly. The exercice setter sends null to a
 * detach on both sides and any other value to an attach on both sides. The to-many array can be
 * read as stored, filtered and sorted in memory, or refetched by matching link records whose
 * account link points at this record. The shorter fetchAll overloads and fetchByQualifier all end
 * in one deep fetch.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * Base générée de l'entité « PlanComptableExer » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOPlanComptableExer : le modèle associe l'entité à cette classe.
 */
public abstract class _EOPlanComptableExer extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Every fetch specification built here uses this entity name, which must match the model.
	 */
	public static final String ENTITY_NAME = "PlanComptableExer";

	// Attribute Keys
  public static final String PCO_NUM_KEY = "pcoNum";
  public static final String PCO_LIBELLE_KEY = "pcoLibelle";

	// Relationships
	public static final String EXERCICE_KEY = "exercice";
	public static final String ORIGINE_NATURE_RECETTE_COMPTE_EXERCICES_KEY = "origineNatureRecetteCompteExercices";

	// Accessors methods
  public String pcoNum() {
    // The account number is held as a String slot, not a number, so comparisons on it are textual.
    return (String) storedValueForKey(PCO_NUM_KEY);
  }

  public void setPcoNum(String value) {
    takeStoredValueForKey(value, PCO_NUM_KEY);
  }

  public String pcoLibelle() {
    return (String) storedValueForKey(PCO_LIBELLE_KEY);
  }

  public void setPcoLibelle(String value) {
    takeStoredValueForKey(value, PCO_LIBELLE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOExercice exercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice)storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Null detaches the current exercice, if any, from both sides. A non-null value is linked
	 * through both sides.
	 */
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
	 * Returns the stored array without any filtering or sorting.
	 */
	public NSArray origineNatureRecetteCompteExercices() {
		return (NSArray)storedValueForKey(ORIGINE_NATURE_RECETTE_COMPTE_EXERCICES_KEY);
	}

	public NSArray origineNatureRecetteCompteExercices(EOQualifier qualifier) {
		// Delegates with null orderings and fetch false, so only the held array is filtered.
		return origineNatureRecetteCompteExercices(qualifier, null, false);
	}

	public NSArray origineNatureRecetteCompteExercices(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		// With fetch true, the link rows come from a new fetch through this record's editing
		// context rather than from the held array.
		if (fetch) {
			// Matches the link rows whose toPlanComptableExer link equals this account record.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice.TO_PLAN_COMPTABLE_EXER_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// Example: with the qualifier toExercice = e, the fetch uses (toExercice = e) AND
				// (toPlanComptableExer = this).
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			results = org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			// Without fetch, a null qualifier and null orderings return the held array itself.
			// Otherwise filtering runs before sorting.
			results = origineNatureRecetteCompteExercices();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToOrigineNatureRecetteCompteExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice object) {
		// Adds the link row on both sides, so its toPlanComptableExer link points at this record.
		addObjectToBothSidesOfRelationshipWithKey(object, ORIGINE_NATURE_RECETTE_COMPTE_EXERCICES_KEY);
	}

	public void removeFromOrigineNatureRecetteCompteExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice object) {
		// Removes the row from this array and clears its account link on the other side.
		removeObjectFromBothSidesOfRelationshipWithKey(object, ORIGINE_NATURE_RECETTE_COMPTE_EXERCICES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier fetches every account row, and null orderings leave the order to the
		// store.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOPlanComptableExer.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of sub-entities of PlanComptableExer.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOPlanComptableExer fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches every match, unsorted, before the count decides between null, the single record
		// and the exception.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOPlanComptableExer)eoObjects.objectAtIndex(0);
	}
}
