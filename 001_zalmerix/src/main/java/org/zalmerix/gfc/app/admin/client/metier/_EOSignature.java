/*
 * Typed access to a signature record. noIndividu and the individuUlr link are read and written
 * under the key constants. Setting the link goes through the both-sides calls so the inverse side
 * stays in step.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base générée de l'entité « Signature » : la signature d'un individu.
 */
public abstract class _EOSignature extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Signature";

	// Attribute Keys
  public static final String NO_INDIVIDU_KEY = "noIndividu";

	// Relationships
	public static final String INDIVIDU_ULR_KEY = "individuUlr";

	// Accessors methods
  public Integer noIndividu() {
    return (Integer) storedValueForKey(NO_INDIVIDU_KEY);
  }

  public void setNoIndividu(Integer value) {
    takeStoredValueForKey(value, NO_INDIVIDU_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr individuUlr() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr)storedValueForKey(INDIVIDU_ULR_KEY);
	}

	public void setIndividuUlrRelationship(org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr value) {
		// Null clears the link by removing the current individual from both sides, and does
		// nothing when no individual is set.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr oldValue = individuUlr();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, INDIVIDU_ULR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, INDIVIDU_ULR_KEY);
		}
	}
}
