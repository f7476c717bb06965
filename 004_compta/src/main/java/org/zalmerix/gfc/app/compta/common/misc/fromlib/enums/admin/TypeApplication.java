/*
 * Lists application types, each with a label and a numeric id, and resolves a type from either
 * one. Ids are neither sequential nor in declaration order, for example GFCMISSIONS is 170 and
 * GRHPAYE is 190, and both lookups scan all constants.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin;

public enum TypeApplication {
    GFCADMIN("GFCADMIN", "1"),
    GFCBUDGET("GFCBUDGET", "2"),
    GFCCOMPTABILITE("GFCCOMPTABILITE", "4"),
    GFCDEPENSES("GFCDEPENSES", "3"),
    GFCIMMOS("GFCIMMOS", "17"),
    GFCMARCHES("GFCMARCHES", "13"),
    GFCMISSIONS("GFCMISSIONS","170"),
    GFCOPERATIONS("GFCOPERATIONS", "11"),
    GFCPILOTAGE("GFCPILOTAGE", "50"),
    GFCRECETTE("GFCRECETTE","6"),
    GFCSITUATIONS("GFCSITUATIONS", "40"),
    GRHPAYE("GRHPAYE", "190"),
    GRHRETOURPAYE("GRHRETOURPAYE","30"),
    PRESTATION_EXTERNE("PRESTATION EXTERNE", "21"),
    PRESTATION_INTERNE("PRESTATION INTERNE", "20"),
    RECETTE("RECETTE","22"),
    SCOLARIX("SCOLARIX","19");


    private String libelle;
    private Long id;

    /**
     * Each id string is parsed to Long when the enum loads.
     */
    TypeApplication(String libelle, String id) {
        this.libelle = libelle == null ? null : String.valueOf(libelle);
        this.id = id == null ? null : Long.valueOf(id);
    }

    public String getLibelle() {
        return libelle;
    }
    /**
     * Most labels equal the constant name, but the two PRESTATION types use a space, so
     * "PRESTATION INTERNE" matches while "PRESTATION_INTERNE" returns null.
     */
    public static TypeApplication findByLibelle(String libelle) {
        if (libelle == null) {
            return null;
        }

        for (TypeApplication v : TypeApplication.values()) {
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
     * Uses Long.equals, so an id of 4 returns GFCCOMPTABILITE; null or an id missing from the
     * list, such as 5, returns null.
     */
    public static TypeApplication findById(Long id) {
        if (id == null) {
            return null;
        }
        for (TypeApplication v : TypeApplication.values()) {
            if (v.getId().equals(id)) {
                return v;
            }
        }
        return null;
    }


}
