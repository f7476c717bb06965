/*
 * Response that gathers error messages, created entry numbers as Long values and accounting
 * request numbers as Strings. It has getters, a builder, an all-arguments constructor and a
 * toString.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Builder
@AllArgsConstructor
@ToString
@Getter
public class CreerEcrituresBalanceSortieResponse {
	
    private List<String> messagesErreurs;
    
    private List<Long> numerosEcritures;
    
    private List<String> numerosDemandeComptabilisations;

    /**
     * Only this constructor starts all three lists empty and ready for adding. A builder call that
     * skips a list leaves it null, so callers must check for null before adding.
     */
    public CreerEcrituresBalanceSortieResponse() {
    	messagesErreurs = new ArrayList<>();
    	numerosEcritures = new ArrayList<>();
    	numerosDemandeComptabilisations = new ArrayList<>();
    }
    
}
