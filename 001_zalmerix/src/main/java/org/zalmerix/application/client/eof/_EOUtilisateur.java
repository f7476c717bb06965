package org.zalmerix.application.client.eof;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base generee de l'entite "Utilisateur" : un utilisateur des applications, identifie par utlOrdre.
 */
public abstract class _EOUtilisateur extends EOGenericRecord {
	private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Utilisateur";

	// Attribute Keys
	public static final String UTL_ORDRE_KEY = "utlOrdre";
}
