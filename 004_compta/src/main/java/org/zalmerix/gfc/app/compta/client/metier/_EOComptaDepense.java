package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaDepense » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaDepense, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaDepense extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaDepense";

	// Attributs
	public static final String DEP_TTC_KEY = "depTtc";

	// Relations
	public static final String RIB_KEY = "rib";

	public EOComptaRib rib() {
		return (EOComptaRib) storedValueForKey(RIB_KEY);
	}
}
