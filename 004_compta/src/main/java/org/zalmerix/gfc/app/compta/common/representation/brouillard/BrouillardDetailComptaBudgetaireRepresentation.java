/*
 * Holds one detail line of a budget accounting draft as a mutable bean, with Lombok generating its
 * accessors, equality, builder and constructors. Any non-null receipt amount marks the line as a
 * receipt. That flag decides whether the imputation label joins the receipt labels or the expense
 * labels, each prefixed by ebLibelle and joined by TIRET.
 */
package org.zalmerix.gfc.app.compta.common.representation.brouillard;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BrouillardDetailComptaBudgetaireRepresentation {
	
	protected static final String TIRET = " - ";
	
	/**
	 * Each constant equals a property name, including libelleImputation, which is computed by a
	 * getter rather than stored in a field.
	 */
	public static final String INDEX = "index";
	public static final String LIBELLE = "libelle";
	public static final String LIBELLE_IMPUTATION = "libelleImputation";
	public static final String OPERATION_NUMERO = "operationNumero";
	public static final String OPERATION_LIBELLE = "operationLibelle";
	public static final String MONTANT_CREDIT_AE = "montantCreditAe";
	public static final String MONTANT_DEBIT_AE = "montantDebitAe";
	public static final String MONTANT_CREDIT_CP = "montantCreditCp";
	public static final String MONTANT_DEBIT_CP = "montantDebitCp";
	public static final String MONTANT_CREDIT_REC = "montantCreditRec";
	public static final String MONTANT_DEBIT_REC = "montantDebitRec";
	
	
	private Long index;
	private String ebLibelle;
	private String destinationDepLibelle;
	private String natureDepLibelle;
	private String origineRecLibelle;
	private String natureRecLibelle;
	private String sectionRecLibelle;
	private String operationNumero;
	private String operationLibelle;
	private String libelle;
	private BigDecimal montantCreditAe;
	private BigDecimal montantDebitAe;
	private BigDecimal montantCreditCp;
	private BigDecimal montantDebitCp;
	private BigDecimal montantCreditRec;
	private BigDecimal montantDebitRec;
	private boolean supprime;
	
	/**
	 * Deletion only sets the flag; the object and all its values stay intact.
	 */
	public void supprimer() {
		supprime = true;
	}
	
	public String getLibelleImputation() {
	    if (isRecette()) {
	        return getLibelleImputationRecette();
	    } else {
	        return getLibelleImputationDepense();
	    }
	}
	
	public String getLibelleImputationDepense() {
	    if (isRecette()) {
	        return null;
	    } 
    	// String concatenation turns a null part into "null", so ebLibelle "A", a null destination
    	// and nature "N" give "A - null - N".
    	return ebLibelle +
    		TIRET +
    		destinationDepLibelle +
    		TIRET +
    		natureDepLibelle;
	}

	public String getLibelleImputationRecette() {
	    if (!isRecette()) {
	        return null;
	    } 
	    return ebLibelle +
        	 TIRET +
        	 origineRecLibelle +
        	 TIRET +
        	 natureRecLibelle +
        	 TIRET +
        	 sectionRecLibelle;
	}

	/**
	 * A zero receipt amount still counts, because only nullness is tested; AE and CP amounts play
	 * no part.
	 */
	protected boolean isRecette() {
	    return montantDebitRec != null || montantCreditRec != null;
	}
}
