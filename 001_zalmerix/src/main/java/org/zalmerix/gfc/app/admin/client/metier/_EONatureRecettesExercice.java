/*
 * Describes a link record that joins one NatureRecettes record to one EOExercice record and has no
 * attributes of its own. Both to-one setters send null to a removal of the current target from
 * both sides and any other value to an addition on both sides, so the inverse array on
 * NatureRecettes stays in step. The shorter fetchAll overloads and fetchByQualifier all end in one
 * deep fetch.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « NatureRecettesExercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EONatureRecettesExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EONatureRecettesExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "NatureRecettesExercice";

	// Attribute Keys

	// Relationships
	public static final String TO_NATURE_RECETTES_KEY = "toNatureRecettes";
	public static final String TO_EXERCICE_KEY = "toExercice";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes toNatureRecettes() {
		// Reads the stored to-one slot directly and casts it to the EONatureRecettes subclass.
		return (org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes)storedValueForKey(TO_NATURE_RECETTES_KEY);
	}

	public void setToNatureRecettesRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes value) {
		// Null means clear: the current target, if there is one, is detached on both sides. If
		// none is set, nothing happens.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes oldValue = toNatureRecettes();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_RECETTES_KEY);
			}
		} else {
			// A non-null value is attached through the both-sides method instead of
			// takeStoredValueForKey, so the target's inverse array is updated as well.
			addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_RECETTES_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOExercice toExercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice)storedValueForKey(TO_EXERCICE_KEY);
	}

	/**
	 * Follows the same clearing and attaching rule as setToNatureRecettesRelationship, applied to
	 * the toExercice link.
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

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier fetches every link row, and null orderings leave the order to the
		// store.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EONatureRecettesExercice.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also includes rows of sub-entities of NatureRecettesExercice.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EONatureRecettesExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches every match with no sort order, then checks the count before casting the first
		// one.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EONatureRecettesExercice)eoObjects.objectAtIndex(0);
	}
}
