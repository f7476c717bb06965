package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaTypeBordereau » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaTypeBordereau, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeBordereau extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeBordereau";

	// Attributs
	public static final String TBO_TYPE_KEY = "tboType";
	public static final String TBO_LIBELLE_KEY = "tboLibelle";
	public static final String TBO_SOUS_TYPE_KEY = "tboSousType";

	public String tboType() {
		return (String) storedValueForKey(TBO_TYPE_KEY);
	}

	public String tboLibelle() {
		return (String) storedValueForKey(TBO_LIBELLE_KEY);
	}

	public String tboSousType() {
		return (String) storedValueForKey(TBO_SOUS_TYPE_KEY);
	}
}
