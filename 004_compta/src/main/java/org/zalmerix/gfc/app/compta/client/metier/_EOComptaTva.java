package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

import java.math.BigDecimal;

/**
 * Entité « ComptaTva » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTva, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTva extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTva";

	// Attributs
	public static final String TVA_TAUX_KEY = "tvaTaux";
	public static final String TYET_ID_KEY = "tyetId";

	public BigDecimal tvaTaux() {
		return (BigDecimal) storedValueForKey(TVA_TAUX_KEY);
	}
}
