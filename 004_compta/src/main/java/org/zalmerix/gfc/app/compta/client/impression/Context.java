package org.zalmerix.gfc.app.compta.client.impression;

import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;

/**
 * Contexte d'une impression : la nature du document et l'action (fonction) qui la lance.
 */
public class Context {

	private final NatureDocument natureDocument;
	private final String actionID;

	public Context(NatureDocument natureDocument, String actionID) {
		this.natureDocument = natureDocument;
		this.actionID = actionID;
	}

	public NatureDocument getNatureDocument() {
		return natureDocument;
	}

	public String getActionID() {
		return actionID;
	}
}
