/*
 * Lists two sections, F and I, each with a one-letter code and a readable label, and resolves a
 * section from its code.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin;

public enum SectionRecette {
    F("F", "Fonctionnement"), I("I", "Investissement");

    private String code;
    private String libelle;
    SectionRecette(String code, String libelle) {
        this.code = code == null ? null : String.valueOf(code);
        this.libelle = libelle == null ? null : String.valueOf(libelle);
    }

    public String getCode() {
        return code;
    }
    /**
     * Returns null for a null or unmatched code; comparison is exact, so "f" returns null while
     * "F" returns F.
     */
    public static SectionRecette findByCode(String code) {
        if (code == null) {
            return null;
        }
        for (SectionRecette v : SectionRecette.values()) {
            if (v.getCode().equals(code)) {
                return v;
            }
        }
        return null;
    }



    public String getLibelle() {
        return libelle;
    }


}
