/*
 * Typed access to a repartition row that links one aggregate to one gestion exercice, both as
 * to-one relationships. The setters use the both-sides calls, so linking a row to an aggregate
 * also updates that aggregate's toGestionAgregatReparts list. Rows are created and inserted
 * through creerInstance and read with fetchAll, and each of these needs an editing context.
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
 * Entité « ComptaGestionAgregatRepart » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaGestionAgregatRepart, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaGestionAgregatRepart extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaGestionAgregatRepart";

	// Relations
	public static final String TO_GESTION_AGREGAT_KEY = "toGestionAgregat";
	/**
	 * The aggregate's toGestionExercices reads this key through valueForKey on its list of rows.
	 */
	public static final String TO_GESTION_EXERCICE_KEY = "toGestionExercice";

	public EOComptaGestionAgregat toGestionAgregat() {
		return (EOComptaGestionAgregat) storedValueForKey(TO_GESTION_AGREGAT_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setToGestionAgregatRelationship(EOComptaGestionAgregat value) {
		// Null with no current aggregate leaves the row unchanged.
		if (value == null) {
			EOComptaGestionAgregat oldValue = toGestionAgregat();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_GESTION_AGREGAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_GESTION_AGREGAT_KEY);
		}
	}

	public EOComptaGestionExercice toGestionExercice() {
		return (EOComptaGestionExercice) storedValueForKey(TO_GESTION_EXERCICE_KEY);
	}

	/**
	 * Keeps the inverse side in step: null removes the current gestion exercice from both sides
	 * and does nothing if none is set, and any other value is linked on both sides.
	 */
	public void setToGestionExerciceRelationship(EOComptaGestionExercice value) {
		if (value == null) {
			EOComptaGestionExercice oldValue = toGestionExercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_GESTION_EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_GESTION_EXERCICE_KEY);
		}
	}

	public static EOComptaGestionAgregatRepart creerInstance(EOEditingContext editingContext) {
		// The cast assumes the model maps this entity to EOComptaGestionAgregatRepart.
		return (EOComptaGestionAgregatRepart) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// An unknown entity name fails here with an IllegalArgumentException that names the
		// entity.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// The new object is inserted before it is returned, so callers need not insert it again.
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch includes sub-entities, and distinct removes duplicate rows.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
