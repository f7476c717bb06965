package org.zalmerix.gfc.app.compta.client.metier.recette;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Entité « RecFacture » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EORecFacture, la classe que le modèle donne à l'entité.
 */
public abstract class _EORecFacture extends EOGenericRecord {

	public static final String ENTITY_NAME = "RecFacture";

	// Relations
	public static final String FACTURE_PAPIERS_KEY = "facturePapiers";

	public NSArray facturePapiers() {
		return (NSArray) storedValueForKey(FACTURE_PAPIERS_KEY);
	}
}
