/*
 * Holds the accounting and budget detail of one brouillard item: expense-side data (operation,
 * nature, destination, AE and CP debit and credit amounts) and revenue-side data (nature, origine,
 * section, debit and credit amounts). Lombok generates accessors, a builder and no-arg and all-arg
 * constructors, while a further constructor fills the fields from a representation. A flag marks
 * the item as deleted instead of removing it.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;

/**
 * Détails comptables/budgétaires d'un élément de brouillard.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BrouillardDetailComptaBudgetaireData {

    /**
     * Each constant's value is the exact name of a field of this class, so renaming a field means
     * updating the matching constant.
     */
    public static final String INDEX = "index";
    public static final String EB_OPE_NATURE_DEP_LIB = "ebOpeNatureDepLib";
    public static final String DESTINATION_DEP_LIB = "destinationDepLib";
    public static final String AE_DEBIT = "aeDebit";
    public static final String AE_CREDIT = "aeCredit";
    public static final String CP_DEBIT = "cpDebit";
    public static final String CP_CREDIT = "cpCredit";
    public static final String REC_DEBIT = "recDebit";
    public static final String REC_CREDIT = "recCredit";
    public static final String LIBELLE = "libelle";
    public static final String EB_OPE_ORIGINE_NATURE_SECTION_REC_LIB = "ebOpeOrigineNatureSectionRecLib";

    private Long id;
    private Long index;
    private String libelle;

    /**
     * Starts false from every constructor and from the builder; supprimer sets it to true.
     */
    private boolean isSupprime;

    // INFOS DEPENSE
    private Long ebId;
    private Long opeId;
    private String ebOpeNatureDepLib;

    private Long natureDepId;

    private Long destinationDepId;
    private String destinationDepLib;

    private BigDecimal aeDebit;
    private BigDecimal aeCredit;
    private BigDecimal cpDebit;
    private BigDecimal cpCredit;

    // INFOS RECETTE

    // qui rassemble les détails de la nature et origine de la recette
    private String ebOpeOrigineNatureSectionRecLib;

    private Long natureRecId;
    private String natureRecLib;

    private Long origineRecId;
    private String origineRecLib;

    private String sectionRecLib;
    private String sectionRecCode;

    private BigDecimal recDebit;
    private BigDecimal recCredit;

    /**
     * Copies every field from the representation except the deletion flag, which stays false; a
     * null rep throws NullPointerException on the first getter call.
     */
    public BrouillardDetailComptaBudgetaireData(BrouillardDetailComptaBudgetairePourDCrRepresentation rep) {

        this.id = rep.getId();
        this.index = rep.getIndex();
        this.libelle = rep.getLibelle();

        this.ebId = rep.getEbId();
        this.opeId = rep.getOpeId();

        // The representation's expense imputation label fills this combined label field, just as
        // its revenue imputation label fills ebOpeOrigineNatureSectionRecLib further down.
        this.ebOpeNatureDepLib = rep.getLibelleImputationDepense();

        this.natureDepId = rep.getNatureDepId();

        this.destinationDepId = rep.getDestinationDepId();
        this.destinationDepLib = rep.getDestinationDepLibelle();

        // Amounts are copied as they are with no default, so a null amount in the representation
        // stays null here.
        this.aeCredit = rep.getMontantCreditAe();
        this.aeDebit = rep.getMontantDebitAe();
        this.cpCredit = rep.getMontantCreditCp();
        this.cpDebit = rep.getMontantDebitCp();

        this.ebOpeOrigineNatureSectionRecLib = rep.getLibelleImputationRecette();

        this.natureRecId = rep.getNatureRecId();
        this.natureRecLib = rep.getNatureRecLibelle();

        this.origineRecId = rep.getOrigineRecId();
        this.origineRecLib = rep.getOrigineRecLibelle();

        this.sectionRecLib = rep.getSectionRecLibelle();
        this.sectionRecCode = rep.getSectionRecCode();


        this.recCredit = rep.getMontantCreditRec();
        this.recDebit = rep.getMontantDebitRec();

    }

    /**
     * Sets only the flag; every other field keeps its value.
     */
    public void supprimer() {
        this.isSupprime = true;
    }
}
