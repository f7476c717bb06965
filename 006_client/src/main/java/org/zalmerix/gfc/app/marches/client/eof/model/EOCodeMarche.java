package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOCodeMarche extends _EOCodeMarche {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return cmCode() + " - " + cmLib();
	}
}
