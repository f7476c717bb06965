package org.zalmerix.gfc.app.compta.common.enumeration.bs;

/**
 * Gestion du choix de l'utilisateur concernant l'ecriture de balance de sortie :
 * - soit par compte
 * - soit par detail (non consolidee)
 */
public enum BalanceSortieNumeroEcritureOption {
	OPTION_ECRITURE_PARCOMPTE("Une demande de comptabilisation de balance de sortie par compte"),
	OPTION_ECRITURE_PARDETAIL("Une demande de comptabilisation de balance de sortie par détail (non consolidé / option détaillée obligatoire)")
	;

	private String libelle;

	BalanceSortieNumeroEcritureOption(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * toString gives the label, not the constant name; use name() or valueOf for a stable
	 * identifier.
	 */
	@Override
	public String toString() {
		return libelle;
	}

}
