/*
 * Holds the entry and draft-line lists of a demande d'écriture and totals their amounts on demand.
 * Each sum method walks one list, starts from BigDecimal.ZERO and adds one debit or credit column,
 * skipping null amounts. Nothing is cached, so every call reflects the lists as they stand at that
 * moment. The lists are filled through the builder, a constructor or the setters, and must be set
 * before any sum reading them is called.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandeecriture;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetaireRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates accessors, equals, hashCode, toString, a builder and both constructors over the
 * four list fields. Static fields such as LOGGER are left out of the builder and the all-args
 * constructor.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DemandeEcritureDetailsRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(DemandeEcritureDetailsRepresentation.class);

    private List<EcritureComptaGeneraleRepresentation> ecrituresComptaGenerale;
    /**
     * Source of the two ComptaGenerale draft sums below; it must be non-null when they run, since
     * the for-each loop dereferences it.
     */
    private List<BrouillardDetailComptaGeneraleRepresentation> brouillardDetailsComptaGenerale;
    /**
     * Read by the six entry-side budgetary sums, which mirror the draft-side ones column for
     * column.
     */
    private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresComptaBudgetaire;
    /**
     * Read by the six draft-side budgetary sums (AE, CP and Rec, each as credit and debit), with
     * the same non-null precondition.
     */
    private List<BrouillardDetailComptaBudgetaireRepresentation> brouillardDetailsComptaBudgetaire;
    /**
     * Adds every non-null debit of the ComptaGenerale draft lines: for debits 10.50, null and 2.25
     * the result is 12.75, and an empty list gives ZERO.
     */
    public BigDecimal sommeDebitBrouillardDetailComptaGenerale(){
        BigDecimal ret = BigDecimal.ZERO;
        for(BrouillardDetailComptaGeneraleRepresentation brouillard : brouillardDetailsComptaGenerale){
            // A null debit counts as nothing, so one missing amount does not make the whole
            // BigDecimal addition fail.
            if(brouillard.getDebit() != null)
                ret = ret.add(brouillard.getDebit());
        }
        return ret;
    }
    /**
     * Same walk as the debit sum, over the credit column: credits 1.5 and 2.25 give 3.75, because
     * BigDecimal.add keeps the larger scale of its two operands.
     */
    public BigDecimal sommeCreditsBrouillardDetailComptaGenerale(){
        BigDecimal ret = BigDecimal.ZERO;
        for(BrouillardDetailComptaGeneraleRepresentation brouillard : brouillardDetailsComptaGenerale){
            if(brouillard.getCredit() != null)
                ret = ret.add(brouillard.getCredit());
        }
        return ret;
    }
    /**
     * Sums the AE credit of the budgetary draft lines. The five draft methods that follow repeat
     * this loop for the other AE, CP and Rec columns, and each skips nulls on its own column only,
     * so a line with only a debit set adds nothing here.
     */
    public BigDecimal sommeAECreditBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantCreditAe() != null)
                ret = ret.add(brouillard.getMontantCreditAe());
        }
        return ret;
    }
    public BigDecimal sommeAEdebitBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantDebitAe() != null)
                ret = ret.add(brouillard.getMontantDebitAe());
        }
        return ret;
    }
    public BigDecimal sommeCPCreditBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantCreditCp() != null)
                ret = ret.add(brouillard.getMontantCreditCp());
        }
        return ret;
    }
    public BigDecimal sommeCPdebitBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantDebitCp() != null)
                ret = ret.add(brouillard.getMontantDebitCp());
        }
        return ret;
    }
    public BigDecimal sommeRecCreditBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantCreditRec() != null)
                ret = ret.add(brouillard.getMontantCreditRec());
        }
        return ret;
    }
    public BigDecimal sommerecDebitBrouillardDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (BrouillardDetailComptaBudgetaireRepresentation brouillard : brouillardDetailsComptaBudgetaire) {
            if (brouillard.getMontantDebitRec() != null)
                ret = ret.add(brouillard.getMontantDebitRec());
        }
        return ret;
    }

    /**
     * Entry-side counterpart of the draft AE credit sum, reading ecrituresComptaBudgetaire; a null
     * list throws NullPointerException instead of yielding zero.
     */
    public BigDecimal sommeAECreditEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantCreditAe() != null)
                ret = ret.add(ecriture.getMontantCreditAe());
        }
        return ret;
    }
    public BigDecimal sommeAEdebitEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantDebitAe() != null)
                ret = ret.add(ecriture.getMontantDebitAe());
        }
        return ret;
    }
    public BigDecimal sommeCPCreditEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantCreditCp() != null)
                ret = ret.add(ecriture.getMontantCreditCp());
        }
        return ret;
    }
    public BigDecimal sommeCPdebitEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantDebitCp() != null)
                ret = ret.add(ecriture.getMontantDebitCp());
        }
        return ret;
    }
    public BigDecimal sommeRecCreditEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantCreditRec() != null)
                ret = ret.add(ecriture.getMontantCreditRec());
        }
        return ret;
    }
    /**
     * Last entry-side total; it returns ZERO when the list is empty or when every Rec debit in it
     * is null.
     */
    public BigDecimal sommeRecDebitEcritureDetailsComptaBudgetaire(){
        BigDecimal ret = BigDecimal.ZERO;
        for (EcrituresDetailsComptaBudgetaireRepresentation ecriture : ecrituresComptaBudgetaire) {
            if (ecriture.getMontantDebitRec() != null)
                ret = ret.add(ecriture.getMontantDebitRec());
        }
        return ret;
    }
}
