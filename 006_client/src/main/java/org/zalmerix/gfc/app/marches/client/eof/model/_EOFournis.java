package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

// DO NOT EDIT.  Make changes to EOFournis.java instead.
@SuppressWarnings("all")
public abstract class _EOFournis extends EOGenericRecord {

	public static final String ENTITY_NAME = "Fournis";

	// Attribute Keys
	public static final String ADR_ADRESSE1_KEY = "adrAdresse1";
	public static final String ADR_CP_KEY = "adrCp";
	public static final String ADR_VILLE_KEY = "adrVille";
	public static final String NOM_KEY = "nom";
	public static final String PRENOM_KEY = "prenom";

	public _EOFournis() {
		super();
	}

	public String adrAdresse1() {
		return (String) storedValueForKey(ADR_ADRESSE1_KEY);
	}

	public String adrCp() {
		return (String) storedValueForKey(ADR_CP_KEY);
	}

	public String adrVille() {
		return (String) storedValueForKey(ADR_VILLE_KEY);
	}

	public String nom() {
		return (String) storedValueForKey(NOM_KEY);
	}

	public String prenom() {
		return (String) storedValueForKey(PRENOM_KEY);
	}
}
