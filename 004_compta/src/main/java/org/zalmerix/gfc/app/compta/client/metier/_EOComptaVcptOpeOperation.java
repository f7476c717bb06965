package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaVCptOpeOperation » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaVcptOpeOperation, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaVcptOpeOperation extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaVCptOpeOperation";

	// Attributs
	public static final String ID_OPE_OPERATION_KEY = "idOpeOperation";
	public static final String NUMERO_KEY = "numero";
	public static final String CON_OBJET_KEY = "conObjet";

	public Long idOpeOperation() {
		return (Long) storedValueForKey(ID_OPE_OPERATION_KEY);
	}

	public String numero() {
		return (String) storedValueForKey(NUMERO_KEY);
	}

	public String conObjet() {
		return (String) storedValueForKey(CON_OBJET_KEY);
	}
}
