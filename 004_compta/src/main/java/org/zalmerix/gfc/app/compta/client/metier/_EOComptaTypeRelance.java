package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaTypeRelance » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTypeRelance, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeRelance extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeRelance";

	// Attributs
	public static final String TRL_ETAT_KEY = "trlEtat";
	public static final String TRL_NIVEAU_KEY = "trlNiveau";
	public static final String TRL_NOM_KEY = "trlNom";
	public static final String TRL_LIBELLE1_KEY = "trlLibelle1";
	public static final String TRL_DELAI_PAIEMENT_KEY = "trlDelaiPaiement";
}
