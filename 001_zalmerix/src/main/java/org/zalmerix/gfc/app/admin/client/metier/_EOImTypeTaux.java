/*
 * Gives typed access to an ImTypeTaux record: a code, a label and two NSTimestamp attributes, each
 * read and written through key-value coding under the key constants. The static fetchAll overloads
 * feed the three-argument form, which builds one fetch specification. fetchByQualifier reuses that
 * form and returns a single object, null, or an exception.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Base générée de l'entité « ImTypeTaux » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOImTypeTaux : le modèle associe l'entité à cette classe.
 */
public abstract class _EOImTypeTaux extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * fetchAll names the entity to fetch with this constant, so it has to match the model.
	 */
	public static final String ENTITY_NAME = "ImTypeTaux";

	// Attribute Keys
  public static final String IMTT_CODE_KEY = "imttCode";
  public static final String IMTT_LIBELLE_KEY = "imttLibelle";
  public static final String IMTT_DEBUT_KEY = "imttDebut";
  public static final String IMTT_FIN_KEY = "imttFin";

	// Relationships

	// Accessors methods
  public String imttCode() {
    return (String) storedValueForKey(IMTT_CODE_KEY);
  }

  public void setImttCode(String value) {
    takeStoredValueForKey(value, IMTT_CODE_KEY);
  }

  public String imttLibelle() {
    return (String) storedValueForKey(IMTT_LIBELLE_KEY);
  }

  public void setImttLibelle(String value) {
    takeStoredValueForKey(value, IMTT_LIBELLE_KEY);
  }

  public NSTimestamp imttDebut() {
    return (NSTimestamp) storedValueForKey(IMTT_DEBUT_KEY);
  }

  /**
   * The timestamp is stored as given. This class never compares it with imttFin.
   */
  public void setImttDebut(NSTimestamp value) {
    takeStoredValueForKey(value, IMTT_DEBUT_KEY);
  }

  public NSTimestamp imttFin() {
    return (NSTimestamp) storedValueForKey(IMTT_FIN_KEY);
  }

  /**
   * The same applies here: no ordering between the two timestamps is enforced in this class.
   */
  public void setImttFin(NSTimestamp value) {
    takeStoredValueForKey(value, IMTT_FIN_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) returns sub-entity rows too. A null qualifier fetches every type, and null
	 * sortOrderings leaves the order to the store.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOImTypeTaux.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOImTypeTaux fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort orderings are passed because only the count and the first element matter. A null
		// qualifier would match the whole table.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// For example, a qualifier on imttLibelle that two types share gives a count of 2 and
		// throws. A unique match, such as one on a code held by a single row, reaches the cast.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOImTypeTaux)eoObjects.objectAtIndex(0);
	}
}
