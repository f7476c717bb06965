/*
 * Gives typed access to a Fonction record: five String attributes, held through key-value coding
 * under the key constants. Three of them have setters; fonSpecExercice and tyapStrid are only read
 * here. Every fetch goes through the three-argument fetchAll, and fetchByQualifier narrows that
 * result to one object or null.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « Fonction » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOFonction : le modèle associe l'entité à cette classe.
 */
public abstract class _EOFonction extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * The fetch specification built in fetchAll names its entity with this constant.
	 */
	public static final String ENTITY_NAME = "Fonction";

	// Attribute Keys
  public static final String FON_ID_INTERNE_KEY = "fonIdInterne";
  public static final String FON_LIBELLE_KEY = "fonLibelle";
  public static final String FON_DESCRIPTION_KEY = "fonDescription";
  public static final String FON_SPEC_EXERCICE_KEY = "fonSpecExercice";
  public static final String TYAP_STRID_KEY = "tyapStrid";

	// Relationships

	// Accessors methods
  public String fonIdInterne() {
    return (String) storedValueForKey(FON_ID_INTERNE_KEY);
  }

  public void setFonIdInterne(String value) {
    takeStoredValueForKey(value, FON_ID_INTERNE_KEY);
  }

  public String fonLibelle() {
    return (String) storedValueForKey(FON_LIBELLE_KEY);
  }

  public void setFonLibelle(String value) {
    takeStoredValueForKey(value, FON_LIBELLE_KEY);
  }

  public String fonDescription() {
    return (String) storedValueForKey(FON_DESCRIPTION_KEY);
  }

  public void setFonDescription(String value) {
    takeStoredValueForKey(value, FON_DESCRIPTION_KEY);
  }

  /**
   * Only a getter exists in this class for this value. It is read from the stored value without
   * going through any overridden accessor.
   */
  public String fonSpecExercice() {
    return (String) storedValueForKey(FON_SPEC_EXERCICE_KEY);
  }

  /**
   * Like fonSpecExercice, this attribute has a getter and no setter in this class.
   */
  public String tyapStrid() {
    return (String) storedValueForKey(TYAP_STRID_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) also returns rows of sub-entities. A null qualifier returns every Fonction,
	 * and null sortOrderings leaves the order to the store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOFonction.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOFonction fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// A null qualifier is passed straight through and matches every row, so the call succeeds
		// only when the table holds a single Fonction.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// Example: a qualifier on fonLibelle that two rows share gives a count of 2 and throws.
		// Exactly one row reaches the cast.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOFonction)eoObjects.objectAtIndex(0);
	}
}
