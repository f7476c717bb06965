/*
 * Two-state active or inactive code for an asset line, convertible both ways through getCode and
 * findByCode.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.immos;

public enum  EtatLigneBien {
	
	ACTIF("ACTIF")
	,INACTIF("INACTIF")
	;
	
	private String code;
	
	EtatLigneBien(String code) {
		this.code = code == null ? null : String.valueOf(code);
	}
	
	public String getCode() {
		return code;
	}
	
	public static EtatLigneBien findByCode(final String code){
		// Null input returns null before the scan starts.
		if (code == null) return null;
		for (EtatLigneBien v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
}
