/*
 * Gives typed access to a NatureDepensesExercice record, which has no attributes of its own and
 * holds two to-one links: one to EONatureDepenses and one to EOExercice. Both links are set
 * through the both-sides helpers, so each inverse relationship stays in step. The static fetchAll
 * overloads share one fetch-building method, and fetchByQualifier narrows its result to one record
 * or null.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « NatureDepensesExercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EONatureDepensesExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EONatureDepensesExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * This entity name goes into each fetch specification that fetchAll builds.
	 */
	public static final String ENTITY_NAME = "NatureDepensesExercice";

	// Attribute Keys

	// Relationships
	public static final String TO_NATURE_DEPENSES_KEY = "toNatureDepenses";
	/**
	 * The to-many fetch in _EONatureDepenses compares this relationship key against that nature,
	 * so the value must stay in step with the model.
	 */
	public static final String TO_EXERCICE_KEY = "toExercice";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses toNatureDepenses() {
		return (org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses)storedValueForKey(TO_NATURE_DEPENSES_KEY);
	}

	/**
	 * A null argument detaches the current nature from both sides, which also removes this record
	 * from that nature's toNatureDepensesExercices list. If nothing is linked, a null argument
	 * does nothing. A non-null argument is added to both sides.
	 */
	public void setToNatureDepensesRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses oldValue = toNatureDepenses();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_DEPENSES_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_DEPENSES_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOExercice toExercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice)storedValueForKey(TO_EXERCICE_KEY);
	}

	/**
	 * This follows the same rules as the nature setter, applied to the link to EOExercice.
	 */
	public void setToExerciceRelationship(org.zalmerix.gfc.app.admin.client.metier.EOExercice value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOExercice oldValue = toExercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_EXERCICE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) includes sub-entity rows. The to-many fetch in _EONatureDepenses calls this
	 * method with its combined qualifier.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EONatureDepensesExercice.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EONatureDepensesExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// The fetch is unsorted, because only the count and the first element are used.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// Example: a qualifier on toExercice alone can match rows for several natures, giving a
		// count above 1 and an exception.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EONatureDepensesExercice)eoObjects.objectAtIndex(0);
	}
}
