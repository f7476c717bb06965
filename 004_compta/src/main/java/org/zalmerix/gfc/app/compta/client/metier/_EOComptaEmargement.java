package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaEmargement » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaEmargement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaEmargement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaEmargement";

	// Attributs
	public static final String EMA_ETAT_KEY = "emaEtat";
	public static final String EMA_NUMERO_KEY = "emaNumero";

	public String emaEtat() {
		return (String) storedValueForKey(EMA_ETAT_KEY);
	}
}
