package org.zalmerix.gfc.app.compta.common.enumeration.bs;

/**
 * Gestion du choix de l'utilisateur concernant la reprise des comptes d'une BE.
 *
 */
public enum BalanceSortieRepriseOption {
	OPTION_SOLDE("Solde (Reprise du solde debiteur ou créditeur des écritures non émargées)"),
	OPTION_DETAILLEE("Détaillée (Reprise de toutes les écritures non émargées)"),
	OPTION_MANUELLE("Manuelle (Ne plus afficher ces comptes ici)")
	;

	private String libelle;

	BalanceSortieRepriseOption(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * Returns the label instead of the constant name, so renaming a constant never changes
	 * displayed text.
	 */
	@Override
	public String toString() {
		return libelle;
	}

}
