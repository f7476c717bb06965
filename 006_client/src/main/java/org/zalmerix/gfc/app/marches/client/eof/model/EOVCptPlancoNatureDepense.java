package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOVCptPlancoNatureDepense extends _EOVCptPlancoNatureDepense {
	private static final long serialVersionUID = 1L;
}
