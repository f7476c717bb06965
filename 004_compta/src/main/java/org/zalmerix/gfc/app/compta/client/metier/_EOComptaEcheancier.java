package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaEcheancier » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaEcheancier, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaEcheancier extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaEcheancier";

	// Attributs
	public static final String LIBELLE_KEY = "libelle";

	// Relations
	public static final String RECETTE_KEY = "recette";
	public static final String PRELEVEMENTS_KEY = "prelevements";

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public EOComptaRecette recette() {
		return (EOComptaRecette) storedValueForKey(RECETTE_KEY);
	}

	public NSArray prelevements() {
		return (NSArray) storedValueForKey(PRELEVEMENTS_KEY);
	}
}
