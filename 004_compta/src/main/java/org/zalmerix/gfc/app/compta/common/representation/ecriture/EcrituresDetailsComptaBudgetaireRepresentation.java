/*
 * Holds one budgetary accounting entry row: AE, CP and receipt debit and credit amounts, plus the
 * label parts from which the imputation label is built. Lombok generates accessors, a builder and
 * constructors. The public constants hold property names, including the computed
 * libelleImputation.
 */
package org.zalmerix.gfc.app.compta.common.representation.ecriture;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EcrituresDetailsComptaBudgetaireRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(EcrituresDetailsComptaBudgetaireRepresentation.class);
	private static final String TIRET = " - ";

	public static final String CHECKED = "checked";
	
	public static final String EXERCICE = "exercice";
	public static final String NUMERO = "numero";
	public static final String LIBELLE_IMPUTATION = "libelleImputation";
	public static final String OPERATION_NUMERO = "operationNumero";
	public static final String CODE_TYPE_ECRITURE = "codeTypeEcriture";
	public static final String MONTANT_DEBIT_AE = "montantDebitAe";
	public static final String MONTANT_CREDIT_AE = "montantCreditAe";
	public static final String MONTANT_DEBIT_CP = "montantDebitCp";
	public static final String MONTANT_CREDIT_CP = "montantCreditCp";
	public static final String MONTANT_DEBIT_REC = "montantDebitRec";
	public static final String MONTANT_CREDIT_REC = "montantCreditRec";
	
	private boolean checked = false;
	private Integer exercice;
	private Long numero;
	private String ebLibelle;
	private String destinationDepLibelle;
	private String natureDepLibelle;
	private String origineRecLibelle;
	private String natureRecLibelle;
	private String sectionRecLibelle;
	private String operationNumero;
	private String codeTypeEcriture;
	private BigDecimal montantDebitAe;
	private BigDecimal montantCreditAe;
	private BigDecimal montantDebitCp;
	private BigDecimal montantCreditCp;
	private BigDecimal montantDebitRec;
	private BigDecimal montantCreditRec;
	
	/**
	 * Uses the receipt label if either receipt amount is non-zero, and the expense label
	 * otherwise.
	 */
	public String getLibelleImputation() {
		if (isRecette()) {
			return getLibelleImputationRecette();
		} else {
			return getLibelleImputationDepense();
		}
	}
	
	private boolean isRecette() {
		// compareTo ignores scale, so 0.00 counts as zero. Both receipt amounts must be non-null,
		// or compareTo throws NullPointerException. Example: debit 0.00 and credit 150 give true.
		return BigDecimal.ZERO.compareTo(montantDebitRec) != 0 || BigDecimal.ZERO.compareTo(montantCreditRec) != 0;
	}

	private String getLibelleImputationRecette() {
		// Null parts are concatenated as the text "null", giving for example "EB - null - N - S".
		return ebLibelle + TIRET + origineRecLibelle + TIRET + natureRecLibelle + TIRET + sectionRecLibelle;
	}
	
	/**
	 * Expense labels have three parts and leave out the receipt fields.
	 */
	private String getLibelleImputationDepense() {
		return ebLibelle + TIRET + destinationDepLibelle + TIRET + natureDepLibelle;
	}
}
