package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaPersonne » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaPersonne, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPersonne extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPersonne";

	// Attributs
	public static final String PERS_ID_KEY = "persId";
	public static final String PERS_LIBELLE_KEY = "persLibelle";
	public static final String PERS_LC_KEY = "persLc";

	public Integer persId() {
		return (Integer) storedValueForKey(PERS_ID_KEY);
	}

	public String persLibelle() {
		return (String) storedValueForKey(PERS_LIBELLE_KEY);
	}

	public String persLc() {
		return (String) storedValueForKey(PERS_LC_KEY);
	}
}
