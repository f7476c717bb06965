package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaCheque » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaCheque, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaCheque extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaCheque";
}
