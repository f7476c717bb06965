/*
 * Process events, each with a French label read through libelle(). COMPTE_MODIFIE and
 * OPCT_MODIFIEE share the same label, so the label cannot identify an event.
 */
package org.zalmerix.gfc.app.compta.common.event;

public enum EvenementProcessus {
    COMPTE_MODIFIE("Mise à jour des nomenclatures comptables"),
    OPCT_MODIFIEE("Mise à jour des nomenclatures comptables"),
    EXERCICE_OUVERT("Ouverture de l'exercice comptable");

    private String libelle;

    EvenementProcessus(String libelle) {
        this.libelle = libelle;
    }

    public String libelle() {
        return libelle;
    }
}
