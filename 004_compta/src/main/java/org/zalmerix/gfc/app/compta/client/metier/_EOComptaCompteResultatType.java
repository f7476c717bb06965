package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaCompteResultatType » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaCompteResultatType, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaCompteResultatType extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaCompteResultatType";

	// Attributs
	public static final String LIBELLE_KEY = "libelle";

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}
}
