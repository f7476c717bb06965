/*
 * Editable form of one budget-accounting line of a draft ledger, holding either expense fields
 * (budget entity, operation, nature, destination, AE and CP amounts) or revenue fields (origin,
 * nature, section, amounts). It is built from a data object and tells new lines apart from stored
 * ones by whether the id is set.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BrouillardDetailComptaBudgetaireCommand {

    private Long id;
    private Long index;
    private String libelle;
    private boolean supprime;

    // Depense
    private Long ebId;
    private Long opeId;
    private Long natureDepId;
    private Long destinationDepId;
    private BigDecimal aeDebit;
    private BigDecimal aeCredit;
    private BigDecimal cpDebit;
    private BigDecimal cpCredit;

    // Recette
    private Long origineRecId;
    private Long natureRecId;
    private String sectionRec;
    private BigDecimal recDebit;
    private BigDecimal recCredit;

    /**
     * Copies each field from the data object one for one, so data must not be null. The revenue
     * section is taken from the code getter, not from an id.
     */
    public BrouillardDetailComptaBudgetaireCommand(BrouillardDetailComptaBudgetaireData data) {
        id = data.getId();
        index = data.getIndex();
        libelle = data.getLibelle();
        supprime = data.isSupprime();
        ebId = data.getEbId();
        opeId = data.getOpeId();
        natureDepId = data.getNatureDepId();
        destinationDepId = data.getDestinationDepId();
        aeDebit = data.getAeDebit();
        aeCredit = data.getAeCredit();
        cpDebit = data.getCpDebit();
        cpCredit = data.getCpCredit();
        origineRecId = data.getOrigineRecId();
        natureRecId = data.getNatureRecId();
        sectionRec = data.getSectionRecCode();
        recDebit = data.getRecDebit();
        recCredit = data.getRecCredit();
    }

    /**
     * A line with no id has not been saved yet, so it counts as new.
     */
    public boolean isNew() {
        return id == null;
    }

}
