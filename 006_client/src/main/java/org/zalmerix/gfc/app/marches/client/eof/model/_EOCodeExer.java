package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

// DO NOT EDIT.  Make changes to EOCodeExer.java instead.
@SuppressWarnings("all")
public abstract class _EOCodeExer extends EOGenericRecord {

	public static final String ENTITY_NAME = "CodeExer";

	public _EOCodeExer() {
		super();
	}
}
