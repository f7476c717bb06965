/*
 * Adds to the inherited entity one display label built from its code and label.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Mode de recouvrement d'un exercice.
 */
public class EOComptaModeRecouvrement extends _EOComptaModeRecouvrement {

	private static final long serialVersionUID = 1L;

	public String getModLibelleLong() {
		// A null code or label prints as the text null.
		return modCode() + " - " + modLibelle();
	}
}
