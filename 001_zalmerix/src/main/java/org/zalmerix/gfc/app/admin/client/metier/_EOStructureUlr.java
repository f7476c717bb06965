/*
 * Typed access to a structure record (cStructure and llStructure, both strings), plus static
 * fetches on its entity. The three fetchAll overloads all end in the qualifier-and-sort version,
 * passing null for whatever is omitted. fetchByQualifier builds on that same path, so every fetch
 * here runs one deep fetch specification in the given editing context.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « StructureUlr » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOStructureUlr : le modèle associe l'entité à cette classe.
 */
public abstract class _EOStructureUlr extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "StructureUlr";

	// Attribute Keys
  public static final String C_STRUCTURE_KEY = "cStructure";
  public static final String LL_STRUCTURE_KEY = "llStructure";

	// Relationships

	// Accessors methods
  public String cStructure() {
    return (String) storedValueForKey(C_STRUCTURE_KEY);
  }

  public void setCStructure(String value) {
    takeStoredValueForKey(value, C_STRUCTURE_KEY);
  }

  public String llStructure() {
    return (String) storedValueForKey(LL_STRUCTURE_KEY);
  }

  public void setLlStructure(String value) {
    takeStoredValueForKey(value, LL_STRUCTURE_KEY);
  }

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier matches every row and null sort orderings apply no sort; for example,
		// fetchAll(ec) fetches all StructureUlr rows in no set order.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOStructureUlr.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns objects of any sub-entity of StructureUlr that the model
		// defines.
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOStructureUlr fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort is passed because at most one result is kept.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOStructureUlr)eoObjects.objectAtIndex(0);
	}
}
