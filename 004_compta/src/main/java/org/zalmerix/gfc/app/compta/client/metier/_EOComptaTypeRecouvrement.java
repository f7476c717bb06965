package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaTypeRecouvrement » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaTypeRecouvrement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeRecouvrement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeRecouvrement";

	// Attributs
	public static final String TREC_LIBELLE_KEY = "trecLibelle";
	public static final String TREC_FORMAT_KEY = "trecFormat";
}
