/*
 * Holds an EntiteBudgetaireSignataire row, which has no plain attributes, as four to-one
 * relationships and one to-many list, all read and written through stored values under the key
 * constants. Each to-one setter unlinks the current target on null and otherwise links the new
 * one, both sides at once. The to-many list changes only through its add and remove methods, which
 * do the same. Lookups go through the three-argument fetchAll, a deep fetch in the caller's
 * editing context, and fetchByQualifier requires at most one match.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « EntiteBudgetaireSignataire » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOEntiteBudgetaireSignataire : le modèle associe l'entité à cette classe.
 */
public abstract class _EOEntiteBudgetaireSignataire extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Entity name used by the fetch specification; it has to match the model.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaireSignataire";

	// Attribute Keys

	// Relationships
	public static final String TYPE_SIGNATURE_KEY = "typeSignature";
	/**
	 * The first four keys are to-one and entiteBudgetaireSignataireNatdeps is to-many, as its
	 * NSArray accessor shows.
	 */
	public static final String ENTITE_BUDGETAIRE_KEY = "entiteBudgetaire";
	public static final String INDIVIDU_KEY = "individu";
	public static final String EXERCICE_KEY = "exercice";
	public static final String ENTITE_BUDGETAIRE_SIGNATAIRE_NATDEPS_KEY = "entiteBudgetaireSignataireNatdeps";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature typeSignature() {
		// Stored value cast to EOTypeSignature; the cast assumes the model maps the target entity
		// to that class, and an unset link gives null.
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature)storedValueForKey(TYPE_SIGNATURE_KEY);
	}

	/**
	 * Null reads the current type and removes it from both sides, doing nothing if none is set;
	 * any other value is linked on both sides.
	 */
	public void setTypeSignatureRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature oldValue = typeSignature();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_SIGNATURE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_SIGNATURE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire entiteBudgetaire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(ENTITE_BUDGETAIRE_KEY);
	}

	public void setEntiteBudgetaireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = entiteBudgetaire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr individu() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr)storedValueForKey(INDIVIDU_KEY);
	}

	/**
	 * Same null handling, on INDIVIDU_KEY, with EOIndividuUlr as the target.
	 */
	public void setIndividuRelationship(org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr oldValue = individu();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, INDIVIDU_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, INDIVIDU_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOExercice exercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice)storedValueForKey(EXERCICE_KEY);
	}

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
	 * The array held by this object; add or remove entries only through the two methods below so
	 * both sides are updated together.
	 */
	public NSArray entiteBudgetaireSignataireNatdeps() {
		return (NSArray)storedValueForKey(ENTITE_BUDGETAIRE_SIGNATAIRE_NATDEPS_KEY);
	}

	/**
	 * Appends the object to the list and sets the inverse on it, if the model declares one.
	 */
	public void addToEntiteBudgetaireSignataireNatdepsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataireNatdep object) {
		addObjectToBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_SIGNATAIRE_NATDEPS_KEY);
	}

	public void removeFromEntiteBudgetaireSignataireNatdepsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataireNatdep object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_SIGNATAIRE_NATDEPS_KEY);
	}

	/**
	 * All rows, unordered: null qualifier and null sort orderings.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaireSignataire.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch, including sub-entities declared under this entity.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOEntiteBudgetaireSignataire fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches every match with no limit or sort before counting, so duplicates always surface
		// as the exception.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOEntiteBudgetaireSignataire)eoObjects.objectAtIndex(0);
	}
}
