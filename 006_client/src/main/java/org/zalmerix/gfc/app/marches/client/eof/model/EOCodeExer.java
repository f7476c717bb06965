package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOCodeExer extends _EOCodeExer {
	private static final long serialVersionUID = 1L;
}
