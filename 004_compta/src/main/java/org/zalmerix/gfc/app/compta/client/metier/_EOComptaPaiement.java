package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaPaiement » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaPaiement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPaiement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPaiement";

	// Attributs
	public static final String PAI_NUMERO_KEY = "paiNumero";
	public static final String PAI_MONTANT_KEY = "paiMontant";
	public static final String PAI_DATE_CREATION_KEY = "paiDateCreation";
}
