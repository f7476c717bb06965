/*
 * Typed base for the ComptaPlancoNatureRec record, which ties a pcdEtat string to one admNatureRec
 * and one planComptable. Getters and setters read and write through the key constants, so those
 * constants must match the attribute and relationship names in the model. The static helpers
 * create an instance already inserted in an editing context, or fetch instances of the entity.
 * creerInstance builds on createAndInsertInstance, and fetchFirstByQualifier builds on fetchAll.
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
 * Entité « ComptaPlancoNatureRec » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaPlancoNatureRec, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPlancoNatureRec extends EOGenericRecord {

	/**
	 * Name used both for the class-description lookup and for every fetch specification below, so
	 * it must equal the entity name in the model.
	 */
	public static final String ENTITY_NAME = "ComptaPlancoNatureRec";

	// Attributs
	public static final String PCD_ETAT_KEY = "pcdEtat";

	// Relations
	public static final String ADM_NATURE_REC_KEY = "admNatureRec";
	public static final String PLAN_COMPTABLE_KEY = "planComptable";

	public String pcdEtat() {
		return (String) storedValueForKey(PCD_ETAT_KEY);
	}

	public void setPcdEtat(String value) {
		takeStoredValueForKey(value, PCD_ETAT_KEY);
	}

	public EOAdmNatureRec admNatureRec() {
		return (EOAdmNatureRec) storedValueForKey(ADM_NATURE_REC_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setAdmNatureRecRelationship(EOAdmNatureRec value) {
		if (value == null) {
			EOAdmNatureRec oldValue = admNatureRec();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ADM_NATURE_REC_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ADM_NATURE_REC_KEY);
		}
	}

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	/**
	 * With null and no current planComptable, nothing changes; otherwise the old link is dropped
	 * on both sides. A non-null value is linked through the both-sides call instead of a plain
	 * stored write.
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
	 * The cast holds only if the model maps the entity to EOComptaPlancoNatureRec; otherwise it
	 * throws ClassCastException.
	 */
	public static EOComptaPlancoNatureRec creerInstance(EOEditingContext editingContext) {
		return (EOComptaPlancoNatureRec) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	/**
	 * Looks up the class description by entity name and builds an instance with null as the global
	 * ID. It then inserts the instance so the context saves it with its other changes. An unknown
	 * name throws IllegalArgumentException before anything is created, and a null editingContext
	 * fails at insertObject.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep fetch, so instances of sub-entities match too; distinct asks the database to drop
	 * duplicate rows, and the three-argument form passes false.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOComptaPlancoNatureRec fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/**
	 * Several matches are accepted here. With sortOrderings the first in that order is returned;
	 * with null it is the first in fetch order. For example, three matches give index 0 and none
	 * gives null.
	 */
	public static EOComptaPlancoNatureRec fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		return eoObjects.count() == 0 ? null : (EOComptaPlancoNatureRec) eoObjects.objectAtIndex(0);
	}
}
