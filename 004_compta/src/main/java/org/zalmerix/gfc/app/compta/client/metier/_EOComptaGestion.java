/*
 * Gives typed access to a ComptaGestion record: its gesCode, its link to a ComptaComptabilite and
 * its gestionExercices list, each read through storedValueForKey and cast. It can also create a
 * ComptaGestion and fetch existing ones through an editing context. creerInstance goes through
 * createAndInsertInstance, which looks up the entity's class description, builds the object and
 * inserts it, so the returned object is already registered in the given context.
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
 * Entité « ComptaGestion » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaGestion, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaGestion extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaGestion";

	// Attributs
	public static final String GES_CODE_KEY = "gesCode";

	// Relations
	public static final String COMPTABILITE_KEY = "comptabilite";
	public static final String GESTION_EXERCICES_KEY = "gestionExercices";

	public String gesCode() {
		return (String) storedValueForKey(GES_CODE_KEY);
	}

	/**
	 * The new code is written straight to the stored value under the gesCode key.
	 */
	public void setGesCode(String value) {
		takeStoredValueForKey(value, GES_CODE_KEY);
	}

	public EOComptaComptabilite comptabilite() {
		return (EOComptaComptabilite) storedValueForKey(COMPTABILITE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setComptabiliteRelationship(EOComptaComptabilite value) {
		// Null means unlink: the current comptabilite is removed from both sides, so neither
		// object keeps pointing at the other.
		if (value == null) {
			EOComptaComptabilite oldValue = comptabilite();
			// Nothing is done when no comptabilite is linked yet.
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, COMPTABILITE_KEY);
			}
		} else {
			// A non-null value is linked on this side and on the inverse side of the relation in
			// one call.
			addObjectToBothSidesOfRelationshipWithKey(value, COMPTABILITE_KEY);
		}
	}

	public NSArray gestionExercices() {
		return (NSArray) storedValueForKey(GESTION_EXERCICES_KEY);
	}

	/**
	 * The cast holds when the model maps ComptaGestion to EOComptaGestion; otherwise it throws
	 * ClassCastException.
	 */
	public static EOComptaGestion creerInstance(EOEditingContext editingContext) {
		return (EOComptaGestion) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// Null means the entity name is in no loaded model; the method throws instead of returning
		// null.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// A null global ID makes the framework treat the object as new.
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		// Insertion registers the object, so the context's next save writes it.
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns records of any sub-entities.
		fetchSpec.setIsDeep(true);
		// When distinct is true, duplicate rows are dropped from the result.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
