/*
 * Gives typed access to a LolfNomenclatureType record: a String code and a String libelle, both
 * held through key-value coding under the key constants. The static fetchAll overloads converge on
 * the three-argument form, which builds the fetch specification. fetchByQualifier uses that form
 * and expects no more than one match.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « LolfNomenclatureType » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOLolfNomenclatureType : le modèle associe l'entité à cette classe.
 */
public abstract class _EOLolfNomenclatureType extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * fetchAll places this entity name in every fetch specification it builds.
	 */
	public static final String ENTITY_NAME = "LolfNomenclatureType";

	// Attribute Keys
  public static final String CODE_KEY = "code";
  /**
   * libelle is stored and returned as given. Nothing in this class checks it for null or
   * emptiness.
   */
  public static final String LIBELLE_KEY = "libelle";

	// Relationships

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

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) includes sub-entity rows. A null qualifier and null sortOrderings return
	 * every type, in the store's order.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOLolfNomenclatureType.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOLolfNomenclatureType fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// The fetch is unsorted, since only the size of the result and the first element are read.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// A qualifier on libelle shared by two rows gives a count of 2 and throws. One match
		// reaches the cast, and none returns null earlier.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOLolfNomenclatureType)eoObjects.objectAtIndex(0);
	}
}
