package org.zalmerix.application.client.eof;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base generee de l'entite "Fonction" : une fonction (droit) d'une application, identifiee par
 * fonIdInterne et rangee dans une categorie.
 */
public abstract class _EOFonction extends EOGenericRecord {
	private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Fonction";

	// Attribute Keys
	public static final String FON_CATEGORIE_KEY = "fonCategorie";
	public static final String FON_ID_INTERNE_KEY = "fonIdInterne";

	// Accessors methods
	public String fonCategorie() {
		return (String) storedValueForKey(FON_CATEGORIE_KEY);
	}

	public String fonIdInterne() {
		return (String) storedValueForKey(FON_ID_INTERNE_KEY);
	}
}
