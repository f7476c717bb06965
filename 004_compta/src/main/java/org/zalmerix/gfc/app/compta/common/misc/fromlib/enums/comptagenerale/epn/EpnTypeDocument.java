/*
 * Maps the three document types to their two-digit codes and back.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

public enum EpnTypeDocument {
	ETAT_CONSOLIDE("01"),
	ETAT_AGREGE("02"),
	ETAT_DETAILLE("03");
	
	private final String code;
	
	EpnTypeDocument(String code) {
        this.code = code;
    }
    
    /**
     * Throws IllegalArgumentException for an unknown or null code rather than returning null.
     */
    public static EpnTypeDocument fromCode(String code) {
        for (EpnTypeDocument enumValue : EpnTypeDocument.values()) {
            if (enumValue.code.equals(code)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException("Pas de EpnTypeDocument pour le code " + code);
    }

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

}
