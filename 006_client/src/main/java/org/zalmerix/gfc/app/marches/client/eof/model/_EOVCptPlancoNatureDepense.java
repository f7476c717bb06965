package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

// DO NOT EDIT.  Make changes to EOVCptPlancoNatureDepense.java instead.
@SuppressWarnings("all")
public abstract class _EOVCptPlancoNatureDepense extends EOGenericRecord {

	public static final String ENTITY_NAME = "VCptPlancoNatureDepense";

	public _EOVCptPlancoNatureDepense() {
		super();
	}
}
