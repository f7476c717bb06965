/*
 * Maps a DestinationDepense row onto typed getters and setters that read and write the record's
 * stored values under the key constants declared at the top. The to-one setters and the add and
 * remove methods of the two to-many lists use the framework's both-sides calls, so the inverse
 * relationship on the other object changes in the same step. Every static lookup funnels into the
 * three-argument fetchAll, which runs a deep fetch in the editing context the caller passes. The
 * qualified toDestinationDepenseExercices either queries the store through
 * EODestinationDepenseExercice.fetchAll or filters and sorts the array already loaded.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Base générée de l'entité « DestinationDepense » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EODestinationDepense : le modèle associe l'entité à cette classe.
 */
public abstract class _EODestinationDepense extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Passed to every EOFetchSpecification built below, so it has to match the entity name in the
	 * model for fetches to find this entity.
	 */
	public static final String ENTITY_NAME = "DestinationDepense";

	// Attribute Keys
  public static final String CODE_KEY = "code";
  /**
   * These key strings are what storedValueForKey and takeStoredValueForKey receive, so each must
   * equal an attribute name in the model; callers can reuse them in qualifiers and sort orderings.
   */
  public static final String LIBELLE_KEY = "libelle";
  public static final String ABREVIATION_KEY = "abreviation";
  public static final String NIVEAU_KEY = "niveau";
  public static final String ORDRE_AFFICHAGE_KEY = "ordreAffichage";
  public static final String OUVERTURE_KEY = "ouverture";
  public static final String FERMETURE_KEY = "fermeture";

	// Relationships
	public static final String DESTINATION_PERE_KEY = "destinationPere";
	/**
	 * Both destinationPere and destinationFils target EODestinationDepense itself; the first three
	 * keys are to-one and the last two to-many, as the return types of their accessors show.
	 */
	public static final String DESTINATION_TYPE_KEY = "destinationType";
	public static final String TYPE_ETAT_KEY = "typeEtat";
	public static final String DESTINATION_FILS_KEY = "destinationFils";
	public static final String TO_DESTINATION_DEPENSE_EXERCICES_KEY = "toDestinationDepenseExercices";

	// Accessors methods
  public String code() {
    // storedValueForKey reads the stored value directly, skipping any accessor override, and the
    // cast assumes the model gives the attribute this Java type; a null column value comes back as
    // null.
    return (String) storedValueForKey(CODE_KEY);
  }

  public void setCode(String value) {
    takeStoredValueForKey(value, CODE_KEY);
  }

  public String libelle() {
    return (String) storedValueForKey(LIBELLE_KEY);
  }

  public void setLibelle(String value) {
    takeStoredValueForKey(value, LIBELLE_KEY);
  }

  public String abreviation() {
    return (String) storedValueForKey(ABREVIATION_KEY);
  }

  public void setAbreviation(String value) {
    takeStoredValueForKey(value, ABREVIATION_KEY);
  }

  /**
   * Boxed Integer, so a missing value is null and unboxing it at a call site throws
   * NullPointerException.
   */
  public Integer niveau() {
    return (Integer) storedValueForKey(NIVEAU_KEY);
  }

  public void setNiveau(Integer value) {
    takeStoredValueForKey(value, NIVEAU_KEY);
  }

  public Integer ordreAffichage() {
    return (Integer) storedValueForKey(ORDRE_AFFICHAGE_KEY);
  }

  public void setOrdreAffichage(Integer value) {
    takeStoredValueForKey(value, ORDRE_AFFICHAGE_KEY);
  }

  public NSTimestamp ouverture() {
    return (NSTimestamp) storedValueForKey(OUVERTURE_KEY);
  }

  public void setOuverture(NSTimestamp value) {
    takeStoredValueForKey(value, OUVERTURE_KEY);
  }

  public NSTimestamp fermeture() {
    return (NSTimestamp) storedValueForKey(FERMETURE_KEY);
  }

  public void setFermeture(NSTimestamp value) {
    takeStoredValueForKey(value, FERMETURE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense destinationPere() {
		return (org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense)storedValueForKey(DESTINATION_PERE_KEY);
	}

	/**
	 * Null detaches the current parent from both sides and does nothing when none is set; a
	 * non-null value goes through addObjectToBothSidesOfRelationshipWithKey, which also updates
	 * the inverse relationship on that object if the model declares one.
	 */
	public void setDestinationPereRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense oldValue = destinationPere();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, DESTINATION_PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, DESTINATION_PERE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOLolfNomenclatureType destinationType() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOLolfNomenclatureType)storedValueForKey(DESTINATION_TYPE_KEY);
	}

	/**
	 * Same null and non-null handling as setDestinationPereRelationship; reading the current
	 * target first is what lets a null argument find the object to unlink.
	 */
	public void setDestinationTypeRelationship(org.zalmerix.gfc.app.admin.client.metier.EOLolfNomenclatureType value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOLolfNomenclatureType oldValue = destinationType();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, DESTINATION_TYPE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, DESTINATION_TYPE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat typeEtat() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TYPE_ETAT_KEY);
	}

	public void setTypeEtatRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = typeEtat();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ETAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ETAT_KEY);
		}
	}

	/**
	 * Returns the to-many array as held by this object; change membership only through the two
	 * methods below so both sides stay consistent.
	 */
	public NSArray destinationFils() {
		return (NSArray)storedValueForKey(DESTINATION_FILS_KEY);
	}

	/**
	 * Adds a child and, through the both-sides call, sets the inverse relationship on it too if
	 * the model declares one.
	 */
	public void addToDestinationFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense object) {
		addObjectToBothSidesOfRelationshipWithKey(object, DESTINATION_FILS_KEY);
	}

	public void removeFromDestinationFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, DESTINATION_FILS_KEY);
	}

	public NSArray toDestinationDepenseExercices() {
		return (NSArray)storedValueForKey(TO_DESTINATION_DEPENSE_EXERCICES_KEY);
	}

	/**
	 * Filters the loaded array in memory, with no sorting and no trip to the store.
	 */
	public NSArray toDestinationDepenseExercices(EOQualifier qualifier) {
		return toDestinationDepenseExercices(qualifier, null, false);
	}

	/**
	 * With fetch true the records come from a query through the editing context rather than from
	 * the array already loaded; with fetch false only that loaded array is filtered and sorted.
	 * With qualifier and sortOrderings both null and fetch false, the result is just
	 * toDestinationDepenseExercices().
	 */
	public NSArray toDestinationDepenseExercices(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			// Restricts the fetch to exercise records whose DESTINATION_DEPENSE_KEY relationship
			// points at this object; without it the fetch would return records of every
			// destination.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice.DESTINATION_DEPENSE_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// A caller qualifier is ANDed with the inverse one, so only this destination's
				// records that also pass it come back; for example, a qualifier requiring
				// saisieBudgetaire to be true yields this destination's records with that flag
				// set.
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			// Runs in this object's own editing context, so the returned records live in the same
			// context as this object; a null sortOrderings leaves the order to the store.
			results = org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			// In-memory path: the filter and then the sort apply to the current contents of the
			// relationship array.
			results = toDestinationDepenseExercices();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			// Sorting after filtering orders only the retained records; a null sortOrderings keeps
			// the array order.
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToToDestinationDepenseExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice object) {
		addObjectToBothSidesOfRelationshipWithKey(object, TO_DESTINATION_DEPENSE_EXERCICES_KEY);
	}

	public void removeFromToDestinationDepenseExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_DESTINATION_DEPENSE_EXERCICES_KEY);
	}

	/**
	 * A null qualifier fetches every row of the entity, and null sort orderings leave the order to
	 * the store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EODestinationDepense.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch: rows of any sub-entities declared under DestinationDepense in the model are
		// returned too.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EODestinationDepense fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches all matches with no limit and no sort, so the count is exact; a null qualifier
		// therefore returns the lone row, or throws once the entity holds two rows.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EODestinationDepense)eoObjects.objectAtIndex(0);
	}
}
