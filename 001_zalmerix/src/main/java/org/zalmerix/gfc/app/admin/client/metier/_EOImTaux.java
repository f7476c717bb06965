/*
 * Provides setters only for an ImTaux record: three stored attributes and a to-one link to
 * EOImTypeTaux, each written by key-value coding under the key constants.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

/**
 * Base générée de l'entité « ImTaux » : la valeur d'un type de taux sur une période.
 */
public abstract class _EOImTaux extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "ImTaux";

	// Attribute Keys
  public static final String IMTA_TAUX_KEY = "imtaTaux";
  public static final String IMTA_DEBUT_KEY = "imtaDebut";
  public static final String IMTA_FIN_KEY = "imtaFin";

	// Relationships
	public static final String TYPE_TAUX_KEY = "typeTaux";

	// Accessors methods
  public void setImtaTaux(BigDecimal value) {
    takeStoredValueForKey(value, IMTA_TAUX_KEY);
  }

  public void setImtaDebut(NSTimestamp value) {
    takeStoredValueForKey(value, IMTA_DEBUT_KEY);
  }

  public void setImtaFin(NSTimestamp value) {
    takeStoredValueForKey(value, IMTA_FIN_KEY);
  }

	/**
	 * The link goes through addObjectToBothSidesOfRelationshipWithKey, so the EOImTypeTaux side of
	 * the relationship is updated along with this record.
	 */
	public void setTypeTauxRelationship(org.zalmerix.gfc.app.admin.client.metier.EOImTypeTaux value) {
		addObjectToBothSidesOfRelationshipWithKey(value, TYPE_TAUX_KEY);
	}
}
