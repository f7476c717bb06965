/*
 * Enumerates numbering kinds, each pairing an entity key, a display label and a flag exposed
 * through estParCodeGestion().
 */
package org.zalmerix.gfc.app.compta.common.enumeration;

/**
 * Types de numérotation disponibles
 *
 */
public enum TypeNumerotation {
    ECRITURE("ECRITURE", "ECRITURE DU JOURNAL", false),
    EMARGEMENT("EMARGEMENT", "RAPPROCHEMENT / LETTRAGE", false),
    VIREMENT("VIREMENT", "VIREMENT", false),
    ENCAISSEMENT("ENCAISSEMENT", "ENCAISSEMENT", false),
    /**
     * The entity key DVER_DEMANDE_VERSEMENT differs from the constant name, so getEntite() and
     * name() are not interchangeable for this constant.
     */
    DEMANDE_VERSEMENT("DVER_DEMANDE_VERSEMENT", "DEMANDE DE VERSEMENT", false);

    private final String entite;
    private final String libelle;
    /**
     * Every constant passes false here, so estParCodeGestion() returns false for all five.
     */
    private final boolean parCodeGestion;

    TypeNumerotation(String entite, String libelle, boolean parCodeGestion) {
        this.entite = entite;
        this.libelle = libelle;
        this.parCodeGestion = parCodeGestion;
    }

    public String getEntite() {
        return entite;
    }

    public String getLibelle() {
        return libelle;
    }

    public boolean estParCodeGestion() {
        return this.parCodeGestion;
    }
}
