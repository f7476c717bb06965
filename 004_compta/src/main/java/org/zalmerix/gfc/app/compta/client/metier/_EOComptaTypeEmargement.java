package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaTypeEmargement » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaTypeEmargement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeEmargement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeEmargement";

	// Attributs
	public static final String TEM_ORDRE_KEY = "temOrdre";
	public static final String TEM_LIBELLE_KEY = "temLibelle";

	public Integer temOrdre() {
		return (Integer) storedValueForKey(TEM_ORDRE_KEY);
	}

	public String temLibelle() {
		return (String) storedValueForKey(TEM_LIBELLE_KEY);
	}
}
