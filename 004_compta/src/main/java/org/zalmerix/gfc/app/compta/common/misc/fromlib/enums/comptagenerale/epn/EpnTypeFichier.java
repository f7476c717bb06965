package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

public enum EpnTypeFichier {

	/**
	 * An empty code stands for all file types, following the same convention as
	 * EpnCodeBudget.CONST_TOUS.
	 */
	TYPE_FICHIER_TOUS("", "Tous"),
	TYPE_FICHIER_AGREGE("02", "Agrégé"),
	TYPE_FICHIER_DETAILLE("03", "Détaillé");
	
	private String code;
	private String libelle;
	
	EpnTypeFichier(String code, String libelle) {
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
	 * Recuperer un {@link EpnTypeFichier} via son code
	 * 
	 * @param code le code du {@link EpnTypeFichier} a recuperer
	 * 
	 * @return EpnTypeFichier dont le code est passé en parametre
	 */
	public static EpnTypeFichier findByCode(String code) {
		// Returns null when no code matches, including a null code; an empty code returns
		// TYPE_FICHIER_TOUS.
		EpnTypeFichier type = null;

		for (EpnTypeFichier current : EpnTypeFichier.values()) {

			if (current.getCode().equals(code)) {
				type = current;
				break;
			}
		}

		return type;
	}

}
