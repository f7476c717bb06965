package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « AdmFonction » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOAdmFonction, la classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmFonction extends EOGenericRecord {

	public static final String ENTITY_NAME = "AdmFonction";

	// Attributs
	public static final String FON_ID_INTERNE_KEY = "fonIdInterne";
	public static final String FON_LIBELLE_KEY = "fonLibelle";
	public static final String FON_DESCRIPTION_KEY = "fonDescription";
	public static final String FON_CATEGORIE_KEY = "fonCategorie";
	public static final String TYAP_ID_KEY = "tyapId";

	public String fonIdInterne() {
		return (String) storedValueForKey(FON_ID_INTERNE_KEY);
	}

	public String fonLibelle() {
		return (String) storedValueForKey(FON_LIBELLE_KEY);
	}

	public String fonDescription() {
		return (String) storedValueForKey(FON_DESCRIPTION_KEY);
	}
}
