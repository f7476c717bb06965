/*
 * Lists operation steering modes, each with a stored code and a French display label; findByCode
 * resolves the code and getLibelle provides the text to show.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.operation;

public enum ModePilotage {
	
	BUDGET_SPECIFIQUE("BUDGET_SPECIFIQUE", "Budgétisation spécifique"),
	PROGRAMMATION("PROGRAMMATION", "Programmation"),
	SUIVI_SIMPLE("SUIVI_SIMPLE", "Suivi simple");

	private String code;
	private String libelle;
	
	ModePilotage(String code, String libelle) {
		this.code = code == null ? null : String.valueOf(code);
		this.libelle = libelle == null ? null : String.valueOf(libelle);
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Case-sensitive code lookup that returns null for null or unknown input; for example,
	 * "programmation" gives null.
	 */
	public static ModePilotage findByCode(final String code){
		if (code == null) return null;
		for (ModePilotage v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
	public String getLibelle() {
		return libelle;
	}
	
}
