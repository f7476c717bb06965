package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaOperationCompteTiers ».
 */
public class EOComptaOperationCompteTiers extends _EOComptaOperationCompteTiers {

	private static final long serialVersionUID = 1L;

	/** Code et libellé, tels que les listes de choix les montrent. */
	public String codeLibelle() {
		return code() + " - " + libelle();
	}
}
