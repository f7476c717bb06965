package org.zalmerix.gfc.app.compta.common.enumeration.traitementlong;

/**
 * Statut d'un traitement long lancé sur le serveur.
 */
public enum StatutTraitementLong {

	EN_COURS("EN_COURS", "En cours"),
	ERREUR("ERREUR", "Terminé en erreur"),
	SUCCES("SUCCES", "Terminé avec succès");

	private final String code;
	private final String libelle;

	StatutTraitementLong(String code, String libelle) {
		this.code = code;
		this.libelle = libelle;
	}

	public String getCode() {
		return code;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * Un code null ou inconnu donne null.
	 */
	public static StatutTraitementLong findByCode(String code) {
		for (StatutTraitementLong v : values()) {
			if (v.code.equals(code)) {
				return v;
			}
		}
		return null;
	}
}
