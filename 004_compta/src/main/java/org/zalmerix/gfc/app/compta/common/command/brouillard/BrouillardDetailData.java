/*
 * Mutable carrier for one general-accounting draft line: amounts, management code, label,
 * operation and chart-of-accounts references, fiscal year and flags. Lombok generates accessors,
 * equals/hashCode, the no-args and all-args constructors and a builder. The extra constructor
 * fills the object from a `BrouillardDetailComptaGeneraleRepresentation`. Two derived getters are
 * hidden from JSON: whether the line is new, and its account class.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BrouillardDetailData {
    
    /**
     * These constants spell the matching field names, so callers can refer to properties by
     * string.
     */
    public static final String ID = "id";
    public static final String INDEX = "index";
    public static final String DEBIT = "debit";
    public static final String CREDIT = "credit";
    public static final String GES_CODE = "gesCode";
    public static final String LIBELLE = "libelle";
    public static final String OPE_NUM = "opeNum";
    public static final String OPE_LIB = "opeLib";
    public static final String PCO_NUM = "pcoNum";
    public static final String PCO_LIB = "pcoLib";
    public static final String TYPE = "type";


    protected Long id;
    protected Long index;
    protected BigDecimal debit;
    protected BigDecimal credit;
    protected String gesCode;
    protected String libelle;
    protected Long opeId;
    protected String opeNum;
    protected String opeLib;
    protected String pcoNum;
    protected String pcoLib;
    protected Integer exercice;
    protected boolean supprime;
    protected boolean sacd;
    protected String type;

    /**
     * Copies every field from the representation except `sacd`, which stays at its default of
     * false.
     */
    public BrouillardDetailData(BrouillardDetailComptaGeneraleRepresentation rep) {
        this.id = rep.getId();
        this.index = rep.getIndex();
        this.debit = rep.getDebit();
        this.credit = rep.getCredit();
        this.gesCode = rep.getGesCode();
        this.libelle = rep.getLibelle();
        this.opeId = rep.getOperationId();
        this.opeNum = rep.getOperationNumero();
        this.opeLib = rep.getOperationLibelle();
        this.pcoNum = rep.getPcoNum();
        this.pcoLib = rep.getPcoLib();
        this.exercice = rep.getExercice();
        this.supprime = rep.isSupprime();
        this.type = rep.getType();
    }

    /**
     * Derived values are excluded from Jackson serialization, so they never appear as JSON
     * properties.
     */
    @JsonIgnore
    public boolean isNew() {
        // A line without a database id has not been stored yet.
        return id == null;
    }

    @JsonIgnore
    public final String getClasseCompte() {
        // The account class is the first character of the account number, e.g. "4111" gives "4"; a
        // non-null pcoNum must be non-empty or substring throws.
        if (this.pcoNum!=null){
            return this.pcoNum.substring(0,1);
        }
        return null;
    }
}
