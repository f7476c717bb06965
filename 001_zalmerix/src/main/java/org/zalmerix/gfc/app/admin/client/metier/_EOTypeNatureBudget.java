/*
 * Typed access to a budget nature type record (tnbCode and tnbLibelle), plus static fetches on its
 * entity. Every fetchAll overload ends in the three-argument version, which builds one deep fetch
 * specification for TypeNatureBudget and runs it in the caller's editing context. fetchByQualifier
 * reuses that fetch and narrows the array to one object.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « TypeNatureBudget » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOTypeNatureBudget : le modèle associe l'entité à cette classe.
 */
public abstract class _EOTypeNatureBudget extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "TypeNatureBudget";

	// Attribute Keys
  public static final String TNB_CODE_KEY = "tnbCode";
  public static final String TNB_LIBELLE_KEY = "tnbLibelle";

	// Relationships

	// Accessors methods
  public String tnbCode() {
    return (String) storedValueForKey(TNB_CODE_KEY);
  }

  public void setTnbCode(String value) {
    takeStoredValueForKey(value, TNB_CODE_KEY);
  }

  public String tnbLibelle() {
    return (String) storedValueForKey(TNB_LIBELLE_KEY);
  }

  public void setTnbLibelle(String value) {
    takeStoredValueForKey(value, TNB_LIBELLE_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// Passing null for the qualifier fetches every TypeNatureBudget row, and null sort
		// orderings apply no sort.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTypeNatureBudget.ENTITY_NAME, qualifier, sortOrderings);
		// Deep means rows of any sub-entity of TypeNatureBudget are included too.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOTypeNatureBudget fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		// Both count checks run before objectAtIndex(0), so indexing only happens on a one-element
		// array and never picks an arbitrary first row out of several.
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOTypeNatureBudget)eoObjects.objectAtIndex(0);
	}
}
