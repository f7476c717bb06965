package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

// DO NOT EDIT.  Make changes to EOCodeMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOCodeMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "CodeMarche";

	// Attribute Keys
	public static final String CM_CODE_KEY = "cmCode";
	public static final String CM_LIB_KEY = "cmLib";

	public _EOCodeMarche() {
		super();
	}

	public String cmCode() {
		return (String) storedValueForKey(CM_CODE_KEY);
	}

	public String cmLib() {
		return (String) storedValueForKey(CM_LIB_KEY);
	}
}
