package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOMapaTrancheExer extends _EOMapaTrancheExer {
	private static final long serialVersionUID = 1L;
}
