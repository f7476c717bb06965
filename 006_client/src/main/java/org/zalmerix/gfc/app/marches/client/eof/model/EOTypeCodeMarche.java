package org.zalmerix.gfc.app.marches.client.eof.model;

/** Type d'un code nomenclature (fournitures, travaux, services). */
public class EOTypeCodeMarche extends _EOTypeCodeMarche {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return tcmLibelle();
	}
}
