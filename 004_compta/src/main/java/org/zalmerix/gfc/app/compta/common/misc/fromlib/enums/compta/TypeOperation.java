package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta;

/**
 * Types d'opération des écritures. Le nom de la constante est celui qu'emploient les formules du
 * compte financier ; le libellé est celui de la table des types d'opération.
 */
public enum TypeOperation {
	GENERIQUE(1L, "GENERIQUE"),
	VISA_DEPENSE(2L, "VISA DEPENSE"),
	VISA_RECETTE(3L, "VISA RECETTE"),
	PAIEMENT(4L, "PAIEMENT"),
	RECOUVREMENT(5L, "RECOUVREMENT"),
	ENCAISSEMENT(6L, "ENCAISSEMENT"),
	SOLDE_6_ET_7(7L, "Écriture solde 6 et 7"),
	BALANCE_ENTREE(86L, "BALANCE ENTREE"),
	BALANCE_SORTIE(87L, "BALANCE SORTIE"),
	BALANCE_SORTIE_SACD(88L, "BALANCE SORTIE SACD");

	private final Long id;
	private final String libelle;

	TypeOperation(Long id, String libelle) {
		this.id = id;
		this.libelle = libelle;
	}

	public Long getId() {
		return id;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * Un libellé null ou inconnu donne null.
	 */
	public static TypeOperation findByLibelle(String libelle) {
		for (TypeOperation v : values()) {
			if (v.libelle.equals(libelle)) {
				return v;
			}
		}
		return null;
	}
}
