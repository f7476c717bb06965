package org.zalmerix.application.client.eof;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base generee de l'entite "UtilisateurFonction" : une fonction accordee a un utilisateur.
 */
public abstract class _EOUtilisateurFonction extends EOGenericRecord {
	private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "UtilisateurFonction";

	// Attributs non visibles
	public static final String UTL_ORDRE_KEY = "utlOrdre";

	// Relationships
	public static final String FONCTION_KEY = "fonction";

	// Accessors methods
	public EOFonction fonction() {
		return (EOFonction) storedValueForKey(FONCTION_KEY);
	}
}
