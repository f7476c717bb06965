/*
 * Enumerates seven object types, each tied to a string code equal to its constant name, with a
 * reverse lookup from that code.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib;

public enum DCrTypeObjetGestion {
    DC("DC"),
    DP("DP"),
    DPC("DPC"),
    EJ("EJ"),
    SF("SF"),
    TR("TR"),
    TRA("TRA")
    ;

    private String type;

    DCrTypeObjetGestion(String code) {
        // The stored type has the same text as the constructor argument.
        this.type = code == null ? null : String.valueOf(code);
    }

    public String getType() {
        return type;
    }

    /**
     * Scans values() in order and returns null for a null or unknown code; matching is
     * case-sensitive, so "dc" gives null.
     */
    public static DCrTypeObjetGestion findByType(String code) {
        if (code == null) {
            return null;
        }
        for (DCrTypeObjetGestion v : DCrTypeObjetGestion.values()) {
            if (v.getType().equals(code)) {
                return v;
            }
        }
        return null;
    }


}
