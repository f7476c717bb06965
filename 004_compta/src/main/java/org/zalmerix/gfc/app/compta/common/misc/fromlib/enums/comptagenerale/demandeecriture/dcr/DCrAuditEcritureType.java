package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.demandeecriture.dcr;

/**
 * Evènements d'écriture qu'une demande de correction peut corriger, par code d'audit d'écriture.
 */
public enum DCrAuditEcritureType {
	DP_EMARGEE("DP_EMARGEE"),
	DP_PAYEE("DP_PAYEE"),
	DP_VALIDEE("DP_VALIDEE"),
	EJ_VALIDE("EJ_VALIDE"),
	RAPPROCHEMENT_RECETTE_CREE("RAPPROCHEMENT_RECETTE_CREE"),
	AVANCE_RECETTE_RAPPROCHEE("AVANCE_RECETTE_RAPPROCHEE");

	private final String codeAuditEcrType;

	DCrAuditEcritureType(String codeAuditEcrType) {
		this.codeAuditEcrType = codeAuditEcrType;
	}

	public String getCodeAuditEcrType() {
		return codeAuditEcrType;
	}

	/**
	 * Un code null ou inconnu donne null.
	 */
	public static DCrAuditEcritureType findByCodeAuditEcrType(String code) {
		for (DCrAuditEcritureType v : values()) {
			if (v.codeAuditEcrType.equals(code)) {
				return v;
			}
		}
		return null;
	}
}
