/*
 * Carries the detail of one accounting entry line (account number, label, debit, credit, amount,
 * VAT rate and several codes), built through the Lombok builder or all-arguments constructor and
 * read through Lombok getters, with no setters.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@AllArgsConstructor
@Getter
public class EcritureDetailContent {
    private String numeroCompte;
    private String libelle;
    private BigDecimal debit;
    private BigDecimal credit;
    private BigDecimal montant;
    private BigDecimal resteAEmarger;
    private BigDecimal tauxTva;
    private String type;
    private String codeGestion;
    private String operation;
    private String operationPourCompteTiers;
}
