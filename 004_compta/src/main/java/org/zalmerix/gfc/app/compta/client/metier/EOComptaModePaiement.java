package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Mode de paiement d'un exercice, avec ses comptes de visa et de paiement.
 */
public class EOComptaModePaiement extends _EOComptaModePaiement {

	private static final long serialVersionUID = 1L;

	public static final String MOD_VALIDITE_VALIDE = "VALIDE";

	public String getModLibelleLong() {
		return modCode() + " - " + modLibelle();
	}
}
