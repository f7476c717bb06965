package org.zalmerix.gfc.app.compta.client.metier.recette;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « RecFacturePapier » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EORecFacturePapier, la classe que le modèle donne à l'entité.
 */
public abstract class _EORecFacturePapier extends EOGenericRecord {

	public static final String ENTITY_NAME = "RecFacturePapier";

	// Attributs
	public static final String FAP_NUMERO_KEY = "fapNumero";

	// Relations
	public static final String FACTURE_KEY = "facture";
}
