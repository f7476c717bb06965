/*
 * Adds two display helpers to the inherited entity: the supplier's name and the rank among its
 * schedule's instalments.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Prélèvement, une échéance d'un échéancier.
 */
public class EOComptaPrelevement extends _EOComptaPrelevement {

	private static final long serialVersionUID = 1L;

	public String getClientNomAndPrenom() {
		// Returns null when no supplier is linked, instead of failing.
		return fournisseur() == null ? null : fournisseur().getNomAndPrenomAndCode();
	}

	/**
	 * @return « rang/nombre d'échéances » (« 2/10 »).
	 */
	public String getPrelevementNumAndTotal() {
		// The total is the size of the schedule's full prelevements list.
		return prelevIndex() + "/" + echeancier().prelevements().count();
	}
}
