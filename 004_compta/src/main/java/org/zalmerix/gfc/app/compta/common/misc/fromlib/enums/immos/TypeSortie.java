/*
 * Maps asset disposal reason codes to constants and back via getCode and findByCode.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.immos;

public enum TypeSortie {
	
	AUTRES("AUTRES"),
	DESTRUCTION("DESTRUCTION"),
	DONATION("DONATION"),
	PERTE("PERTE"),
	VENTE("VENTE"),
	VOL("VOL");

	private String code;
	
	TypeSortie(String code) {
		this.code = code == null ? null : String.valueOf(code);
	}
	
	public String getCode() {
		return code;
	}
	
	public static TypeSortie findByCode(final String code){
		if (code == null) return null;
		// Scans values() in declaration order and returns the first exact match, or null when none
		// matches.
		for (TypeSortie v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
}
