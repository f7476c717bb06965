/*
 * Holds the key names and typed accessors for a record with a code, a label and a to-many array of
 * NatureRecettesExercice records, plus static fetch helpers that run against an editing context.
 * The attribute getters and setters read and write the record's stored key-value slots directly.
 * The to-many array can be read three ways: as stored, filtered and sorted in memory, or refetched
 * from the store by matching records that point back at this one. The shorter fetchAll overloads
 * and fetchByQualifier all end in the three-argument fetchAll.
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

/**
 * Base générée de l'entité « NatureRecettes » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EONatureRecettes : le modèle associe l'entité à cette classe.
 */
public abstract class _EONatureRecettes extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Every fetch specification built in this class uses this entity name, so it must match the
	 * entity name in the model.
	 */
	public static final String ENTITY_NAME = "NatureRecettes";

	// Attribute Keys
  public static final String CODE_KEY = "code";
  public static final String LIBELLE_KEY = "libelle";

	// Relationships
	public static final String TO_NATURE_RECETTES_EXERCICES_KEY = "toNatureRecettesExercices";

	// Accessors methods
  public String code() {
    // Reads the stored slot directly; a value of another type in that slot fails the String cast
    // with a ClassCastException.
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

	/**
	 * Returns the stored to-many array as the record holds it, without any filtering or sorting.
	 */
	public NSArray toNatureRecettesExercices() {
		return (NSArray)storedValueForKey(TO_NATURE_RECETTES_EXERCICES_KEY);
	}

	public NSArray toNatureRecettesExercices(EOQualifier qualifier) {
		// Delegates with null orderings and fetch false, so it only filters the array already held
		// by this record.
		return toNatureRecettesExercices(qualifier, null, false);
	}

	public NSArray toNatureRecettesExercices(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		// With fetch true the result comes from a new fetch through this record's own editing
		// context, so it follows the store rather than the held array.
		if (fetch) {
			// Matches the related records whose toNatureRecettes link equals this record; the key
			// constant is reached through EONatureRecettesExercice.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice.TO_NATURE_RECETTES_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// Example: with the qualifier code = 'A', the fetch uses (code = 'A') AND
				// (toNatureRecettes = this), with the caller's condition first.
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			results = org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			// Without fetch, a null qualifier and null orderings return the held array itself.
			// Otherwise filtering runs before sorting, so only the matching records get sorted.
			results = toNatureRecettesExercices();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToToNatureRecettesExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice object) {
		// Changes this record's array and the given record's inverse link in one call, so the two
		// sides stay consistent in the editing context.
		addObjectToBothSidesOfRelationshipWithKey(object, TO_NATURE_RECETTES_EXERCICES_KEY);
	}

	public void removeFromToNatureRecettesExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_NATURE_RECETTES_EXERCICES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier fetches every row of the entity, and null orderings leave the order to
		// the store.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EONatureRecettes.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of any sub-entities of NatureRecettes.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EONatureRecettes fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Every matching row is fetched, unsorted, before the count is checked.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EONatureRecettes)eoObjects.objectAtIndex(0);
	}
}
