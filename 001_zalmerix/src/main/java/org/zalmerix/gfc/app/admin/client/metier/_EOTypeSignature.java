package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « TypeSignature » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOTypeSignature : le modèle associe l'entité à cette classe.
 */
public abstract class _EOTypeSignature extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "TypeSignature";

	// Attribute Keys
  public static final String TYSI_LIBELLE_KEY = "tysiLibelle";

	// Relationships

	// Accessors methods
  public String tysiLibelle() {
    return (String) storedValueForKey(TYSI_LIBELLE_KEY);
  }

  public void setTysiLibelle(String value) {
    takeStoredValueForKey(value, TYSI_LIBELLE_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTypeSignature.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOTypeSignature fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOTypeSignature)eoObjects.objectAtIndex(0);
	}
}
