/*
 * Maps each recovery-mode text code to a constant: getModDom gives the code to store, and
 * findByModDom turns a stored code back into its constant.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.recouvrement;

public enum ModeRecouvrementEnum {
	
	AUTRE("AUTRE")
	,CHEQUE("CHEQUE")
	,ECHEANCIER("ECHEANCIER")
	,EXTERNE("EXTERNE")
	,INTERNE("INTERNE")
	;

	private String modDom;

	ModeRecouvrementEnum(String modDom) {
		this.modDom = modDom == null ? null : String.valueOf(modDom);
	}

	public String getModDom(){
		return modDom;
	}

	/**
	 * @param modDom {@link String} modDom
	 * @return {@link ModeRecouvrementEnum}
	 */
	public static ModeRecouvrementEnum findByModDom(final String modDom){
		if (modDom == null) {
			return null;
		}
		// Linear, case-sensitive scan of values(), so "cheque" matches nothing and the method
		// falls through to null, the same result as null input.
		for (ModeRecouvrementEnum v : values()) {
			if (v.getModDom().equals(modDom)) {
				return v;
			}
		}
		return null;
	}
	
}
