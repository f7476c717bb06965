package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Fournisseur (ou client) de la comptabilité, avec ses RIB.
 */
public class EOComptaFournisseur extends _EOComptaFournisseur {

	private static final long serialVersionUID = 1L;

	/**
	 * @return « NOM Prénom (code) », sans prénom ni code absents.
	 */
	public String getNomAndPrenomAndCode() {
		return adrNom() + (adrPrenom() != null ? " " + adrPrenom() : "") + (fouCode() != null ? " (" + fouCode() + ")" : "");
	}
}
