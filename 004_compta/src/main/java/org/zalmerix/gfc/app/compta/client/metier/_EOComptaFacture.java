package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaFacture » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaFacture, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaFacture extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaFacture";

	// Attributs
	public static final String FAC_NUMERO_KEY = "facNumero";

	public Integer facNumero() {
		return (Integer) storedValueForKey(FAC_NUMERO_KEY);
	}
}
