/*
 * Typed access to ComptaPlancoNatureDep records, which pair an EOAdmNatureDep with a
 * ComptaPlanComptableExer and carry a pcdEtat string. The link setters keep both sides in step.
 * creerInstance inserts into an editing context, the fetch helpers read through one, and
 * fetchFirstByQualifier builds on fetchAll.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaPlancoNatureDep » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaPlancoNatureDep, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPlancoNatureDep extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPlancoNatureDep";

	// Attributs
	public static final String PCD_ETAT_KEY = "pcdEtat";

	// Relations
	public static final String ADM_NATURE_DEP_KEY = "admNatureDep";
	public static final String PLAN_COMPTABLE_KEY = "planComptable";

	public String pcdEtat() {
		return (String) storedValueForKey(PCD_ETAT_KEY);
	}

	public void setPcdEtat(String value) {
		takeStoredValueForKey(value, PCD_ETAT_KEY);
	}

	/**
	 * Null when no admNatureDep is linked.
	 */
	public EOAdmNatureDep admNatureDep() {
		return (EOAdmNatureDep) storedValueForKey(ADM_NATURE_DEP_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setAdmNatureDepRelationship(EOAdmNatureDep value) {
		// Null with nothing linked is a no-op.
		if (value == null) {
			EOAdmNatureDep oldValue = admNatureDep();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ADM_NATURE_DEP_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ADM_NATURE_DEP_KEY);
		}
	}

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	/**
	 * For null, clears the planComptable link on both sides when there is one; otherwise links the
	 * new value on both sides.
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

	/**
	 * The cast assumes the model maps the entity to EOComptaPlancoNatureDep.
	 */
	public static EOComptaPlancoNatureDep creerInstance(EOEditingContext editingContext) {
		return (EOComptaPlancoNatureDep) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// Fails with an IllegalArgumentException naming the entity when the model lacks it.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		// Returned already inserted in the given editing context.
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * A deep fetch includes sub-entities, and distinct asks for no duplicate rows.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * Without sort orderings, the first of several matches is not fixed.
	 */
	public static EOComptaPlancoNatureDep fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static EOComptaPlancoNatureDep fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// An empty result gives null; further matches are dropped without error.
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		return eoObjects.count() == 0 ? null : (EOComptaPlancoNatureDep) eoObjects.objectAtIndex(0);
	}
}
