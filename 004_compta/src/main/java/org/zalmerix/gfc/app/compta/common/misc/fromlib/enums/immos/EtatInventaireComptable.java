/*
 * Maps accounting inventory state codes to constants and back through getCode and findByCode.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.immos;

public enum EtatInventaireComptable {
	
	CREE("CREE"),
	PROVISOIRE("PROVISOIRE"),
	SUPPRIME("SUPPRIME"),
	VALIDE("VALIDE");
	
	private String code;
	
	EtatInventaireComptable(String code) {
		this.code = code == null ? null : String.valueOf(code);
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Returns null for a null or unmatched code, so callers must handle null rather than catch an
	 * exception.
	 */
	public static EtatInventaireComptable findByCode(final String code){
		if (code == null) return null;
		for (EtatInventaireComptable v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
}
