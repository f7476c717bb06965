/*
 * Gives typed access to an IndividuUlr record: an Integer noIndividu, which is only read here, and
 * two String attributes that can also be set. Every value goes through key-value coding under the
 * key constants. The static fetchAll overloads delegate to the three-argument form, and
 * fetchByQualifier builds on it to return one record or null.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « IndividuUlr » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOIndividuUlr : le modèle associe l'entité à cette classe.
 */
public abstract class _EOIndividuUlr extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * The fetch specification built in fetchAll names its entity with this constant.
	 */
	public static final String ENTITY_NAME = "IndividuUlr";

	// Attribute Keys
  public static final String NO_INDIVIDU_KEY = "noIndividu";
  public static final String NOM_USUEL_KEY = "nomUsuel";
  public static final String PRENOM_KEY = "prenom";

	// Relationships

	// Accessors methods
  public Integer noIndividu() {
    // There is no setter for this value in this class. Being an Integer, it is null when unset.
    return (Integer) storedValueForKey(NO_INDIVIDU_KEY);
  }

  public String nomUsuel() {
    return (String) storedValueForKey(NOM_USUEL_KEY);
  }

  public void setNomUsuel(String value) {
    takeStoredValueForKey(value, NOM_USUEL_KEY);
  }

  public String prenom() {
    return (String) storedValueForKey(PRENOM_KEY);
  }

  public void setPrenom(String value) {
    takeStoredValueForKey(value, PRENOM_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) also returns sub-entity rows. A null qualifier fetches every individual,
	 * unsorted unless sortOrderings is given.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOIndividuUlr.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOIndividuUlr fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Only the size of the result and its first element are used, so no sort order is
		// requested.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// Example: a qualifier on nomUsuel shared by two people gives a count of 2 and throws. A
		// match on a single row returns it.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOIndividuUlr)eoObjects.objectAtIndex(0);
	}
}
