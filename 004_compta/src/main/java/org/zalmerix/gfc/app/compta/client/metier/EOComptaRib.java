package org.zalmerix.gfc.app.compta.client.metier;

/**
 * RIB d'un fournisseur : références nationales (banque, guichet, compte, clé) et internationales
 * (IBAN, BIC).
 */
public class EOComptaRib extends _EOComptaRib {

	private static final long serialVersionUID = 1L;

	public static final String RIB_VALIDE = "O";

	/**
	 * @return « banque guichet compte clé ».
	 */
	public String getRibCompletFR() {
		return ribCodBanc() + " " + ribGuich() + " " + ribNum() + " " + ribCle();
	}

	/**
	 * @return « IBAN BIC ».
	 */
	public String getRibCompletIntl() {
		return iban() + " " + bic();
	}

	/**
	 * @return les références internationales du RIB s'il en a, sinon les nationales.
	 */
	public String getRibComplet() {
		return iban() != null ? getRibCompletIntl() : getRibCompletFR();
	}

	/**
	 * @return le libellé du RIB suivi de ses références.
	 */
	public String ribLibelleLong() {
		return ribLib() + " - " + (iban() != null ? getRibCompletIntl() : getRibCompletFR());
	}

	/**
	 * @return l'IBAN (colonne RIB de la sélection des demandes de versement à payer).
	 */
	public String ribIban() {
		return iban();
	}
}
