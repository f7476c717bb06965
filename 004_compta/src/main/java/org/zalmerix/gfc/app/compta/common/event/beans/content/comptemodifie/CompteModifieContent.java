/*
 * Event payload for an account change that pairs the Compte before the change with the Compte
 * after it. It plugs into the event platform through its Content interface. Both fields are final,
 * and the constructor does no null check.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

public class CompteModifieContent implements Content {

    private final Compte ancienneValeur;
    private final Compte nouvelleValeur;

    public CompteModifieContent(Compte ancienneValeur, Compte nouvelleValeur) {
        this.ancienneValeur = ancienneValeur;
        this.nouvelleValeur = nouvelleValeur;
    }

    public Compte getAncienneValeur() {
        return ancienneValeur;
    }

    public Compte getNouvelleValeur() {
        return nouvelleValeur;
    }
}
