/*
 * Gives typed access to an ImDgp record: an Integer value, three NSTimestamp attributes and a
 * to-one link to EOUtilisateur. The values live in the EOGenericRecord under the key constants and
 * are set with takeStoredValueForKey. The static fetchAll overloads share one fetch-building
 * method. fetchByQualifier uses it and returns one object or null.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Base générée de l'entité « ImDgp » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOImDgp : le modèle associe l'entité à cette classe.
 */
public abstract class _EOImDgp extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * This is the entity name that fetchAll places in its fetch specification.
	 */
	public static final String ENTITY_NAME = "ImDgp";

	// Attribute Keys
  public static final String IMDG_DGP_KEY = "imdgDgp";
  public static final String IMDG_DEBUT_KEY = "imdgDebut";
  public static final String IMDG_FIN_KEY = "imdgFin";
  public static final String DATE_MODIFICATION_KEY = "dateModification";

	// Relationships
	public static final String UTILISATEUR_KEY = "utilisateur";

	// Accessors methods
  public Integer imdgDgp() {
    // The value is an Integer object, so it can be null when unset, and unboxing it to int would
    // then throw.
    return (Integer) storedValueForKey(IMDG_DGP_KEY);
  }

  public void setImdgDgp(Integer value) {
    takeStoredValueForKey(value, IMDG_DGP_KEY);
  }

  public NSTimestamp imdgDebut() {
    return (NSTimestamp) storedValueForKey(IMDG_DEBUT_KEY);
  }

  /**
   * NSTimestamp values are stored as given. Nothing in this class checks them against imdgFin or
   * orders the two.
   */
  public void setImdgDebut(NSTimestamp value) {
    takeStoredValueForKey(value, IMDG_DEBUT_KEY);
  }

  public NSTimestamp imdgFin() {
    return (NSTimestamp) storedValueForKey(IMDG_FIN_KEY);
  }

  public void setImdgFin(NSTimestamp value) {
    takeStoredValueForKey(value, IMDG_FIN_KEY);
  }

  public NSTimestamp dateModification() {
    return (NSTimestamp) storedValueForKey(DATE_MODIFICATION_KEY);
  }

  /**
   * No method in this class fills dateModification by itself. It changes only when this setter is
   * called.
   */
  public void setDateModification(NSTimestamp value) {
    takeStoredValueForKey(value, DATE_MODIFICATION_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur utilisateur() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur)storedValueForKey(UTILISATEUR_KEY);
	}

	/**
	 * A null argument detaches the current utilisateur, if any, from both sides. When none is set,
	 * a null argument does nothing. A non-null argument is linked through
	 * addObjectToBothSidesOfRelationshipWithKey, which also updates the inverse side.
	 */
	public void setUtilisateurRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur oldValue = utilisateur();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * setIsDeep(true) includes sub-entity rows. A null qualifier and null sortOrderings fetch
	 * every row, unsorted.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOImDgp.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOImDgp fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// The fetch is unsorted because only the size of the result and its first element are
		// used.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		// Example: two records matching the same qualifier give a count of 2 and throw. A count of
		// 1 reaches the cast.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOImDgp)eoObjects.objectAtIndex(0);
	}
}
