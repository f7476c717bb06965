/*
 * Counterpart account numbers of a Compte, held as plain strings: compteBE, compteTVA and a
 * general compteContrepartie. Values are set once through the constructor or its Lombok builder
 * and read through getters only. No value is checked, so any of them may be null when left unset
 * in the builder.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import lombok.Builder;

public class CompteContrepartie {

    private String compteBE;
    private String compteTVA;
    private String compteContrepartie;

    /**
     * Lombok builds CompteContrepartie.builder() from these three parameters, in this order.
     */
    @Builder
    @SuppressFBWarnings(justification = "generated code")
    public CompteContrepartie(String compteBE, String compteTVA, String compteContrepartie) {
        this.compteBE = compteBE;
        this.compteTVA = compteTVA;
        this.compteContrepartie = compteContrepartie;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getCompteBE() {
        return compteBE;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getCompteTVA() {
        return compteTVA;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getCompteContrepartie() {
        return compteContrepartie;
    }

}
