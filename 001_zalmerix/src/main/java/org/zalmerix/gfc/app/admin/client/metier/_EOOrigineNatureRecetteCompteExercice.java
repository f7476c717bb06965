/*
 * Describes a link record with three to-one links: to an OrigineRecetteExercice record, to a
 * NatureRecettesExercice record and to a PlanComptableExer record. It has no attributes of its
 * own. Each setter sends null to a detach of the current target on both sides and any other value
 * to an attach on both sides, so inverse arrays such as origineNatureRecetteCompteExercices on
 * PlanComptableExer follow the change. The shorter fetchAll overloads and fetchByQualifier all end
 * in one deep fetch.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « OrigineNatureRecetteCompteExercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOOrigineNatureRecetteCompteExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EOOrigineNatureRecetteCompteExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Every fetch specification built here uses this entity name, which must match the entity name
	 * in the model.
	 */
	public static final String ENTITY_NAME = "OrigineNatureRecetteCompteExercice";

	// Attribute Keys

	// Relationships
	public static final String TO_ORIGINE_RECETTE_EXERCICE_KEY = "toOrigineRecetteExercice";
	public static final String TO_NATURE_RECETTES_EXERCICE_KEY = "toNatureRecettesExercice";
	/**
	 * _EOPlanComptableExer uses this key as the inverse match when it refetches its
	 * origineNatureRecetteCompteExercices array for one account record.
	 */
	public static final String TO_PLAN_COMPTABLE_EXER_KEY = "toPlanComptableExer";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice toOrigineRecetteExercice() {
		// Reads the stored to-one slot directly; a target of another class in that slot fails the
		// cast with a ClassCastException.
		return (org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice)storedValueForKey(TO_ORIGINE_RECETTE_EXERCICE_KEY);
	}

	public void setToOrigineRecetteExerciceRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice value) {
		// Null detaches the current target, if any, from both sides. When nothing is linked, the
		// call changes nothing.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice oldValue = toOrigineRecetteExercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ORIGINE_RECETTE_EXERCICE_KEY);
			}
		} else {
			// A non-null target is linked through the both-sides method, so its inverse side sees
			// this record too.
			addObjectToBothSidesOfRelationshipWithKey(value, TO_ORIGINE_RECETTE_EXERCICE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice toNatureRecettesExercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice)storedValueForKey(TO_NATURE_RECETTES_EXERCICE_KEY);
	}

	/**
	 * Follows the same null-means-detach rule as the other setters, for the nature-per-exercice
	 * link.
	 */
	public void setToNatureRecettesExerciceRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice oldValue = toNatureRecettesExercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_RECETTES_EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_RECETTES_EXERCICE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOPlanComptableExer toPlanComptableExer() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOPlanComptableExer)storedValueForKey(TO_PLAN_COMPTABLE_EXER_KEY);
	}

	/**
	 * Follows the same null-means-detach rule, for the account link. The inverse array on
	 * PlanComptableExer is updated along with this side.
	 */
	public void setToPlanComptableExerRelationship(org.zalmerix.gfc.app.admin.client.metier.EOPlanComptableExer value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOPlanComptableExer oldValue = toPlanComptableExer();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_PLAN_COMPTABLE_EXER_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_PLAN_COMPTABLE_EXER_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier returns every link row, in whatever order the store gives when
		// orderings are null.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOOrigineNatureRecetteCompteExercice.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also includes rows of any sub-entities of this entity.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOOrigineNatureRecetteCompteExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches all matches unsorted, so when there is exactly one match it does not depend on
		// any order.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOOrigineNatureRecetteCompteExercice)eoObjects.objectAtIndex(0);
	}
}
