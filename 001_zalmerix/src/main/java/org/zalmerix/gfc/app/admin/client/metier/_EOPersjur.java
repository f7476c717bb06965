package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « Persjur » : une personne juridique et ses filles.
 */
public abstract class _EOPersjur extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Persjur";

	// Attribute Keys
  public static final String PJ_LIBELLE_KEY = "pjLibelle";

	// Relationships
	public static final String PERSJUR_FILS_KEY = "persjurFils";

	// Accessors methods
  public String pjLibelle() {
    return (String) storedValueForKey(PJ_LIBELLE_KEY);
  }

	public NSArray persjurFils() {
		return (NSArray)storedValueForKey(PERSJUR_FILS_KEY);
	}
}
