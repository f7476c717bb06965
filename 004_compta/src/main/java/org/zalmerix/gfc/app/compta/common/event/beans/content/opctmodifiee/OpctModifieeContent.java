/*
 * Event payload holding two Opct values, the previous one and the new one, both fixed at
 * construction and exposed through getters.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.opctmodifiee;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

public class OpctModifieeContent implements Content {

    /**
     * Neither value is checked for null here.
     */
    private final Opct ancienneValeur;
    private final Opct nouvelleValeur;

    public OpctModifieeContent(Opct ancienneValeur, Opct nouvelleValeur) {
        this.ancienneValeur = ancienneValeur;
        this.nouvelleValeur = nouvelleValeur;
    }

    public Opct getAncienneValeur() {
        return ancienneValeur;
    }

    public Opct getNouvelleValeur() {
        return nouvelleValeur;
    }
}
