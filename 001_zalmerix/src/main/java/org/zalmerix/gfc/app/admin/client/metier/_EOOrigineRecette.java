/*
 * Models a record that forms a tree on its own entity through a parent link (originePere) and a
 * children array (origineFils). It carries a code, a label, an abbreviation, an integer level and
 * display order, opening and closing timestamps and a uuid, with a link to an EOTypeEtat record
 * and an array of OrigineRecetteExercice records. Each to-many relation can be read as stored,
 * filtered in memory, or refetched by matching records whose link points back at this one. Links
 * are changed through the both-sides methods so that a parent's children and each child's parent
 * stay consistent.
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
 * Base générée de l'entité « OrigineRecette » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOOrigineRecette : le modèle associe l'entité à cette classe.
 */
public abstract class _EOOrigineRecette extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * This entity name is used both for plain fetches and for refetching children, since parent
	 * and children share the entity.
	 */
	public static final String ENTITY_NAME = "OrigineRecette";

	// Attribute Keys
  public static final String CODE_KEY = "code";
  public static final String LIBELLE_KEY = "libelle";
  public static final String ABREVIATION_KEY = "abreviation";
  public static final String NIVEAU_KEY = "niveau";
  public static final String ORDRE_AFFICHAGE_KEY = "ordreAffichage";
  public static final String OUVERTURE_KEY = "ouverture";
  public static final String FERMETURE_KEY = "fermeture";
  public static final String UUID_KEY = "uuid";

	// Relationships
	public static final String ORIGINE_PERE_KEY = "originePere";
	public static final String TYPE_ETAT_KEY = "typeEtat";
	public static final String ORIGINE_FILS_KEY = "origineFils";
	/**
	 * This array is refetched by matching OrigineRecetteExercice.origineRecette, not its
	 * toOrigineRecetteReprise link, although both point at this entity.
	 */
	public static final String TO_ORIGINE_RECETTE_EXERCICES_KEY = "toOrigineRecetteExercices";

	// Accessors methods
  public String code() {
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

  public Integer niveau() {
    // The Integer slot may hold null; unboxing it into an int throws a NullPointerException, so
    // callers must check first.
    return (Integer) storedValueForKey(NIVEAU_KEY);
  }

  public void setNiveau(Integer value) {
    takeStoredValueForKey(value, NIVEAU_KEY);
  }

  public Integer ordreAffichage() {
    // Display order is held as a boxed Integer with the same null caution as niveau.
    return (Integer) storedValueForKey(ORDRE_AFFICHAGE_KEY);
  }

  public void setOrdreAffichage(Integer value) {
    takeStoredValueForKey(value, ORDRE_AFFICHAGE_KEY);
  }

  public NSTimestamp ouverture() {
    // Reads the stored NSTimestamp slot directly, with no conversion or time-zone handling.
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

  public String uuid() {
    return (String) storedValueForKey(UUID_KEY);
  }

  public void setUuid(String value) {
    takeStoredValueForKey(value, UUID_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette originePere() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette)storedValueForKey(ORIGINE_PERE_KEY);
	}

	/**
	 * Null detaches this record from its current parent, if it has one. A non-null parent is
	 * linked through both sides, so the parent's children array also gains this record.
	 */
	public void setOriginePereRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette oldValue = originePere();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ORIGINE_PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ORIGINE_PERE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat typeEtat() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TYPE_ETAT_KEY);
	}

	/**
	 * Follows the same null-means-detach rule as the parent setter, for the typeEtat link.
	 */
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
	 * Returns the children array as stored, with no filtering or sorting.
	 */
	public NSArray origineFils() {
		return (NSArray)storedValueForKey(ORIGINE_FILS_KEY);
	}

	public NSArray origineFils(EOQualifier qualifier) {
		// Delegates with null orderings and fetch false, so only the held children are filtered.
		return origineFils(qualifier, null, false);
	}

	public NSArray origineFils(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		// With fetch true, the children come from a new deep fetch on this same entity through
		// this record's editing context, not from the held array.
		if (fetch) {
			// A child is any OrigineRecette row whose originePere equals this record.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette.ORIGINE_PERE_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// Example: with the qualifier niveau = 2, the fetch uses (niveau = 2) AND
				// (originePere = this), giving only the direct children at level 2.
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			results = org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			// Without fetch, null qualifier and null orderings return the held array itself.
			// Otherwise the filter runs first and the sort second.
			results = origineFils();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToOrigineFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette object) {
		// Adds the child on both sides, so the child's parent link, which the fetch path matches
		// on, is set to this record.
		addObjectToBothSidesOfRelationshipWithKey(object, ORIGINE_FILS_KEY);
	}

	public void removeFromOrigineFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette object) {
		// Removes the child from both sides, so the child's parent link no longer points at this
		// record.
		removeObjectFromBothSidesOfRelationshipWithKey(object, ORIGINE_FILS_KEY);
	}

	public NSArray toOrigineRecetteExercices() {
		return (NSArray)storedValueForKey(TO_ORIGINE_RECETTE_EXERCICES_KEY);
	}

	public NSArray toOrigineRecetteExercices(EOQualifier qualifier) {
		return toOrigineRecetteExercices(qualifier, null, false);
	}

	/**
	 * Works like origineFils: either it refetches the OrigineRecetteExercice rows linked to this
	 * record, or it filters and sorts the held array.
	 */
	public NSArray toOrigineRecetteExercices(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			// Matches on the origineRecette key of EOOrigineRecetteExercice. Rows that point here
			// only through toOrigineRecetteReprise are not returned.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice.ORIGINE_RECETTE_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// Example: with the qualifier saisieBudgetaire = true, the fetch uses
				// (saisieBudgetaire = true) AND (origineRecette = this).
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			results = org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = toOrigineRecetteExercices();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToToOrigineRecetteExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice object) {
		// Keeps this array and the given row's inverse link in step in one call.
		addObjectToBothSidesOfRelationshipWithKey(object, TO_ORIGINE_RECETTE_EXERCICES_KEY);
	}

	public void removeFromToOrigineRecetteExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_ORIGINE_RECETTE_EXERCICES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier fetches every record in the tree, and null orderings leave the order to
		// the store.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOOrigineRecette.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of sub-entities of OrigineRecette.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOOrigineRecette fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches every match, unsorted, before counting and casting.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOOrigineRecette)eoObjects.objectAtIndex(0);
	}
}
