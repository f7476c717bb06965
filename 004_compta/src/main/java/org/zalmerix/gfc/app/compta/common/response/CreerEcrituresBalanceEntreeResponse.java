/*
 * Response that collects error messages and the created entry-balance accounting requests. It has
 * getters, a builder, an all-arguments constructor and a toString.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.be.DemandeComptabilisationBalanceEntreeCree;

@Builder
@AllArgsConstructor
@ToString
@Getter
public class CreerEcrituresBalanceEntreeResponse {

    private List<String> messagesErreurs;
    
    private List<DemandeComptabilisationBalanceEntreeCree> balanceEntreeCrees;

    /**
     * Only this constructor starts both lists empty. The builder and the all-arguments constructor
     * keep whatever they are given, so a list left unset on the builder comes out null.
     */
    public CreerEcrituresBalanceEntreeResponse() {
    	messagesErreurs = new ArrayList<String>();
    	balanceEntreeCrees = new ArrayList<>();
    }
}
