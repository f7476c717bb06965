/*
 * Gives typed access to an EntiteBudgetaireSignataireNatdep record: a BigDecimal maximum TTC
 * amount and two to-one links, one to EOEntiteBudgetaireSignataire and one to EONatureDepenses.
 * Every accessor reads or writes through storedValueForKey or takeStoredValueForKey under a key
 * constant, so the values are held by the EOGenericRecord itself and not in Java fields. The
 * static fetchAll overloads all funnel into the three-argument form, which builds the only fetch
 * specification. fetchByQualifier is built on that form and cuts its result down to a single
 * object.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

/**
 * Base générée de l'entité « EntiteBudgetaireSignataireNatdep » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOEntiteBudgetaireSignataireNatdep : le modèle associe l'entité à cette classe.
 */
public abstract class _EOEntiteBudgetaireSignataireNatdep extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * The entity name that the three-argument fetchAll passes to EOFetchSpecification, so it must
	 * match the name of the entity in the model.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaireSignataireNatdep";

	// Attribute Keys
  public static final String MAX_MONTANT_TTC_KEY = "maxMontantTtc";

	// Relationships
	public static final String ENTITE_BUDGETAIRE_SIGNATAIRE_KEY = "entiteBudgetaireSignataire";
	/**
	 * Relationship keys are handed to the both-sides helpers below, which use them to find the
	 * inverse relationship as well as this one.
	 */
	public static final String NATURE_DEPENSES_KEY = "natureDepenses";

	// Accessors methods
  public BigDecimal maxMontantTtc() {
    return (BigDecimal) storedValueForKey(MAX_MONTANT_TTC_KEY);
  }

  public void setMaxMontantTtc(BigDecimal value) {
    takeStoredValueForKey(value, MAX_MONTANT_TTC_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire entiteBudgetaireSignataire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire)storedValueForKey(ENTITE_BUDGETAIRE_SIGNATAIRE_KEY);
	}

	/**
	 * A null argument detaches the current signataire, if there is one, from both sides. When
	 * nothing is set, a null argument does nothing. A non-null argument goes through
	 * addObjectToBothSidesOfRelationshipWithKey, which also updates the inverse relationship on
	 * the other object.
	 */
	public void setEntiteBudgetaireSignataireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire oldValue = entiteBudgetaireSignataire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_SIGNATAIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_SIGNATAIRE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses natureDepenses() {
		return (org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses)storedValueForKey(NATURE_DEPENSES_KEY);
	}

	/**
	 * This follows the same null and non-null rules as the signataire setter, applied to the
	 * nature link.
	 */
	public void setNatureDepensesRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses oldValue = natureDepenses();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, NATURE_DEPENSES_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, NATURE_DEPENSES_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) makes the fetch also return rows of sub-entities. A null qualifier fetches
	 * every row, and null sortOrderings leaves the order to the data store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaireSignataireNatdep.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOEntiteBudgetaireSignataireNatdep fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort orderings are passed, because only the count and the first element are used. A
		// null qualifier matches the whole table, so in that case a record comes back only when
		// the table holds exactly one row.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// For example, a qualifier matching two rows gives a count of 2 and throws, with the
		// qualifier's text in the message. A single match falls through to the cast.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOEntiteBudgetaireSignataireNatdep)eoObjects.objectAtIndex(0);
	}
}
