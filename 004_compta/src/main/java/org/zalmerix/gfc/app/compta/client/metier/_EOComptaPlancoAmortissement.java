/*
 * Typed access to ComptaPlancoAmortissement records. Each holds an Integer pcaDuree and three
 * to-one links: planComptableAm to ComptaPlanComptableAm, planComptable to
 * ComptaPlanComptableExer, and exercice. Each link setter keeps the inverse side in step. The
 * creation and fetch helpers work through an editing context, and fetchFirstByQualifier is built
 * on fetchAll.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaPlancoAmortissement » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaPlancoAmortissement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPlancoAmortissement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPlancoAmortissement";

	// Attributs
	public static final String PCA_DUREE_KEY = "pcaDuree";

	// Relations
	public static final String PLAN_COMPTABLE_AM_KEY = "planComptableAm";
	public static final String PLAN_COMPTABLE_KEY = "planComptable";
	public static final String EXERCICE_KEY = "exercice";

	/**
	 * Integer value, so it is null when unset.
	 */
	public Integer pcaDuree() {
		return (Integer) storedValueForKey(PCA_DUREE_KEY);
	}

	public void setPcaDuree(Integer value) {
		takeStoredValueForKey(value, PCA_DUREE_KEY);
	}

	public EOComptaPlanComptableAm planComptableAm() {
		return (EOComptaPlanComptableAm) storedValueForKey(PLAN_COMPTABLE_AM_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setPlanComptableAmRelationship(EOComptaPlanComptableAm value) {
		// Null with no current link leaves the record unchanged.
		if (value == null) {
			EOComptaPlanComptableAm oldValue = planComptableAm();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_AM_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_AM_KEY);
		}
	}

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	/**
	 * For null, removes the current planComptable link on both sides when one exists; any other
	 * value is linked on both sides.
	 */
	public void setPlanComptableRelationship(EOComptaPlanComptableExer value) {
		if (value == null) {
			EOComptaPlanComptableExer oldValue = planComptable();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_KEY);
		}
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Same rule for exercice: clearing with null touches nothing when no exercice is set.
	 */
	public void setExerciceRelationship(EOAdmExercice value) {
		if (value == null) {
			EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	/**
	 * The cast requires the model to map the entity to EOComptaPlancoAmortissement.
	 */
	public static EOComptaPlancoAmortissement creerInstance(EOEditingContext editingContext) {
		return (EOComptaPlancoAmortissement) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// An unknown entity name throws IllegalArgumentException with that name.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// A new object, inserted on the next line so the context will save it.
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * No sorting, so when several records match, which one is returned is not fixed.
	 */
	public static EOComptaPlancoAmortissement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static EOComptaPlancoAmortissement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// No match gives null; extra matches are ignored and not reported.
		return eoObjects.count() == 0 ? null : (EOComptaPlancoAmortissement) eoObjects.objectAtIndex(0);
	}
}
