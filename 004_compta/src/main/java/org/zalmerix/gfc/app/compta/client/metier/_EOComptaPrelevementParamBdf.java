package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaPrelevementParamBdf » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaPrelevementParamBdf, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPrelevementParamBdf extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPrelevementParamBdf";

	// Attributs
	public static final String PPB_C3_KEY = "ppbC3";
	public static final String PPB_C41_KEY = "ppbC41";
	public static final String PPB_C42_KEY = "ppbC42";
	public static final String PPB_C5_KEY = "ppbC5";
	public static final String PPB_C6_KEY = "ppbC6";

	public String ppbC3() {
		return (String) storedValueForKey(PPB_C3_KEY);
	}

	public String ppbC41() {
		return (String) storedValueForKey(PPB_C41_KEY);
	}

	public String ppbC42() {
		return (String) storedValueForKey(PPB_C42_KEY);
	}

	public String ppbC5() {
		return (String) storedValueForKey(PPB_C5_KEY);
	}

	public String ppbC6() {
		return (String) storedValueForKey(PPB_C6_KEY);
	}
}
