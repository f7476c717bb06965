package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta;

/**
 * Domaine d'un mode de paiement ou de recouvrement, tel que le serveur le libelle.
 */
public enum Domaine {
	CAISSE("CAISSE"),
	CHEQUE("CHEQUE"),
	INTERNE("INTERNE"),
	VIREMENT("VIREMENT"),
	AUTRE("AUTRE");

	private final String libelle;

	Domaine(String libelle) {
		this.libelle = libelle;
	}

	public String getLibelle() {
		return libelle;
	}
}
