/*
 * Lists the business processes an event can be tagged with; EvenementBuilder writes the label into
 * the header's metadata. All three constants share the same label, so the header text does not
 * tell them apart.
 */
package org.zalmerix.gfc.app.admin.client.event;

public enum EvenementProcessus {
    NATURE_DEPENSE_RECETTE_MODIFICATION("Mise à jour des nomenclatures budgétaires"),
    ORIGINE_RECETTE_MODIFICATION("Mise à jour des nomenclatures budgétaires"),
    DESTINATION_DEPENSE_MODIFICATION("Mise à jour des nomenclatures budgétaires");

    private String libelle;

    EvenementProcessus(String libelle) {
        this.libelle = libelle;
    }

    public String libelle() {
        return libelle;
    }
}
