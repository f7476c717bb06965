/*
 * Gives typed access to an Exercice record: an Integer exeExercice and a String exeStat, both held
 * through key-value coding under the key constants. The static fetchAll overloads delegate to the
 * three-argument form, which builds the fetch specification. fetchByQualifier uses that form and
 * expects at most one match.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « Exercice » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOExercice : le modèle associe l'entité à cette classe.
 */
public abstract class _EOExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * This entity name goes into every EOFetchSpecification built here, so renaming the entity in
	 * the model means changing this value too.
	 */
	public static final String ENTITY_NAME = "Exercice";

	// Attribute Keys
  public static final String EXE_EXERCICE_KEY = "exeExercice";
  public static final String EXE_STAT_KEY = "exeStat";

	// Relationships

	// Accessors methods
  public Integer exeExercice() {
    // The value is an Integer object, so it is null when the attribute is unset, and unboxing it
    // to int would then throw.
    return (Integer) storedValueForKey(EXE_EXERCICE_KEY);
  }

  public void setExeExercice(Integer value) {
    takeStoredValueForKey(value, EXE_EXERCICE_KEY);
  }

  public String exeStat() {
    return (String) storedValueForKey(EXE_STAT_KEY);
  }

  public void setExeStat(String value) {
    takeStoredValueForKey(value, EXE_STAT_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) includes sub-entity rows in the result. A null qualifier and null
	 * sortOrderings fetch everything, in whatever order the store returns it.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOExercice.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// The fetch is unsorted, since only the size of the result and its first element matter
		// here.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// Two or more matches throw rather than pick one. For example, a qualifier on exeStat
		// alone can match several exercices and fail here.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOExercice)eoObjects.objectAtIndex(0);
	}
}
