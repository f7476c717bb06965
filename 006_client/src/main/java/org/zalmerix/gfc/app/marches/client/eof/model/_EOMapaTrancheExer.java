package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

// DO NOT EDIT.  Make changes to EOMapaTrancheExer.java instead.
@SuppressWarnings("all")
public abstract class _EOMapaTrancheExer extends EOGenericRecord {

	public static final String ENTITY_NAME = "MapaTrancheExer";

	public _EOMapaTrancheExer() {
		super();
	}
}
