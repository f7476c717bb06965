package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaChequeBrouillard » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaChequeBrouillard, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaChequeBrouillard extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaChequeBrouillard";
}
