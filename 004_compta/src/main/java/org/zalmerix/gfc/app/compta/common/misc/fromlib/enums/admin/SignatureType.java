/*
 * Lists four signatory kinds, each with a display label and a numeric id parsed from a string, and
 * offers lookup by either value. Ids run from 1 for SIGNATAIRE_PRINCIPAL to 4 for
 * SIGNATAIRE_DELEGUE, the reverse of declaration order.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin;

public enum SignatureType {
    SIGNATAIRE_DELEGUE("SIGNATAIRE DELEGUE", "4"), SIGNATAIRE_DESIGNE("SIGNATAIRE DESIGNE", "3"), SIGNATAIRE_DE_DROIT("SIGNATAIRE DE DROIT", "2"), SIGNATAIRE_PRINCIPAL("SIGNATAIRE PRINCIPAL", "1");

    private String libelle;
    private Long id;

    SignatureType(String libelle, String id) {
        this.libelle = libelle == null ? null : String.valueOf(libelle);
        // The id text is parsed with Long.valueOf when the enum loads, so a non-numeric string
        // here would make enum initialization fail.
        this.id = id == null ? null : Long.valueOf(id);
    }

    public String getLibelle() {
        return libelle;
    }
    /**
     * Matches the full spaced label, such as "SIGNATAIRE DE DROIT", not the constant name; null or
     * an unknown label gives null.
     */
    public static SignatureType findByLibelle(String libelle) {
        if (libelle == null) {
            return null;
        }

        for (SignatureType v : SignatureType.values()) {
            if (v.getLibelle().equals(libelle)) {
                return v;
            }
        }
        return null;
    }
    public Long getId() {
        return id;
    }
    /**
     * Long.equals compares values, so findById(3L) returns SIGNATAIRE_DESIGNE; null or an absent
     * id gives null.
     */
    public static SignatureType findById(Long id) {
        if (id == null) {
            return null;
        }

        for (SignatureType v : SignatureType.values()) {
            if (v.getId().equals(id)) {
                return v;
            }
        }
        return null;
    }
}
