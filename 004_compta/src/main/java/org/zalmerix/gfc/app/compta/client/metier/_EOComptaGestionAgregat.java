/*
 * Typed key-value access to an aggregate record with three parts: a label, a link to one exercise
 * and a to-many list of repartition rows. Each repartition row points back to this aggregate
 * through toGestionAgregat. Reads go through storedValueForKey, and writes go through
 * takeStoredValueForKey or the both-sides relationship calls, so the object's editing context
 * holds every change. The repartition list can be read from memory or fetched from the database,
 * and toGestionExercices walks that list to reach the linked gestion exercice rows. creerInstance
 * and fetchAll both need an editing context and a loaded model that declares ENTITY_NAME.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaGestionAgregat » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaGestionAgregat, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaGestionAgregat extends EOGenericRecord {

	/**
	 * Entity name used to look up the class description and to build every fetch specification in
	 * this class; it must match the model's entity name exactly.
	 */
	public static final String ENTITY_NAME = "ComptaGestionAgregat";

	// Attributs
	public static final String GA_LIBELLE_KEY = "gaLibelle";

	// Relations
	public static final String TO_EXERCICE_KEY = "toExercice";
	/**
	 * Key of the to-many relationship; the matching to-one on the repartition side is
	 * toGestionAgregat, which the fetch path below queries by name.
	 */
	public static final String TO_GESTION_AGREGAT_REPARTS_KEY = "toGestionAgregatReparts";

	public String gaLibelle() {
		return (String) storedValueForKey(GA_LIBELLE_KEY);
	}

	public void setGaLibelle(String value) {
		takeStoredValueForKey(value, GA_LIBELLE_KEY);
	}

	public EOAdmExercice toExercice() {
		return (EOAdmExercice) storedValueForKey(TO_EXERCICE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setToExerciceRelationship(EOAdmExercice value) {
		// With null and no current exercise set, nothing changes.
		if (value == null) {
			EOAdmExercice oldValue = toExercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_EXERCICE_KEY);
		}
	}

	public NSArray toGestionAgregatReparts() {
		return (NSArray) storedValueForKey(TO_GESTION_AGREGAT_REPARTS_KEY);
	}

	public NSArray toGestionAgregatReparts(EOQualifier qualifier) {
		return toGestionAgregatReparts(qualifier, false);
	}

	/**
	 * fetch : lus dans la base (ceux dont « toGestionAgregat » est cet objet), sinon le tableau en mémoire filtré.
	 */
	public NSArray toGestionAgregatReparts(EOQualifier qualifier, boolean fetch) {
		if (!fetch) {
			// Without fetch, only objects already in the relationship array are seen, including
			// unsaved additions; a null qualifier returns that stored array itself rather than a
			// filtered copy.
			return qualifier == null ? toGestionAgregatReparts() : EOQualifier.filteredArrayWithQualifier(toGestionAgregatReparts(), qualifier);
		}
		// With fetch, requiring the inverse to-one toGestionAgregat to equal this object restricts
		// the query to this aggregate's rows.
		EOQualifier inverseQualifier = new EOKeyValueQualifier("toGestionAgregat", EOQualifier.QualifierOperatorEqual, this);
		NSMutableArray qualifiers = new NSMutableArray();
		qualifiers.addObject(inverseQualifier);
		if (qualifier != null) {
			qualifiers.addObject(qualifier);
		}
		// The caller's qualifier is ANDed with the inverse one, so qualifier q gives
		// toGestionAgregat = this AND q; no sort orderings are passed, so the result order is
		// whatever the fetch yields.
		return EOComptaGestionAgregatRepart.fetchAll(editingContext(), new EOAndQualifier(qualifiers), null);
	}

	public void removeFromToGestionAgregatRepartsRelationship(EOComptaGestionAgregatRepart object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_GESTION_AGREGAT_REPARTS_KEY);
	}

	/**
	 * Détache puis supprime chaque objet de la relation (sur une copie, le tableau changeant à chaque suppression).
	 */
	public void deleteAllToGestionAgregatRepartsRelationships() {
		// Iterates over an immutable copy because each removal below shrinks the live relationship
		// array and would disturb the loop.
		for (Object object : toGestionAgregatReparts().immutableClone()) {
			removeFromToGestionAgregatRepartsRelationship((EOComptaGestionAgregatRepart) object);
			// The row is detached first so both sides drop the link, then marked for deletion in
			// this object's editing context; the database changes only when that context saves.
			editingContext().deleteObject((EOComptaGestionAgregatRepart) object);
		}
	}

	/**
	 * Les gestions de l'exercice rattachées à l'agrégat, par ses lignes de répartition.
	 */
	public NSArray toGestionExercices() {
		// valueForKey on the array maps each repartition row to its toGestionExercice, so the
		// result has one entry per row in the same order, and two rows pointing at the same
		// gestion exercice list it twice.
		return (NSArray) toGestionAgregatReparts().valueForKey(EOComptaGestionAgregatRepart.TO_GESTION_EXERCICE_KEY);
	}

	public static EOComptaGestionAgregat creerInstance(EOEditingContext editingContext) {
		// The cast holds only when the model maps this entity to EOComptaGestionAgregat.
		return (EOComptaGestionAgregat) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// Fails fast with the entity name when no loaded model declares it, rather than passing
		// null on.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// A null global ID makes a brand-new object, not a copy of an existing row.
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		// Inserting registers the object with the context, so the context tracks it and saves it;
		// callers get it back already inserted.
		editingContext.insertObject(eo);
		return eo;
	}

	/**
	 * Non-distinct shortcut for the four-argument form.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of sub-entities of this entity.
		fetchSpec.setIsDeep(true);
		// distinct asks the database to drop duplicate rows.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
