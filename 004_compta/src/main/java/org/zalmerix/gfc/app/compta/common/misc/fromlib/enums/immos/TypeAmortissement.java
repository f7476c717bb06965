/*
 * Maps depreciation type codes to constants and back via getCode and findByCode; A_DETERMINER is
 * the constant for a type not yet chosen.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.immos;

public enum  TypeAmortissement {

    A_DETERMINER("A_DETERMINER"),
    DEGRESSIF("DEGRESSIF"),
    LINEAIRE("LINEAIRE");

    private String code;

    TypeAmortissement(String code) {
        this.code = code == null ? null : String.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    public static TypeAmortissement findByCode(final String code){
        // A null code returns null, and so does a code that matches no constant, such as
        // "Lineaire".
        if (code == null) return null;
        for (TypeAmortissement v : values()){
            if (v.getCode().equals(code)){
                return v;
            }
        }
        return null;
    }

}
