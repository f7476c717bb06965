package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaChequeDetailEcriture » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaChequeDetailEcriture, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaChequeDetailEcriture extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaChequeDetailEcriture";
}
