/*
 * Holds one accounting line as a mutable value: debit and credit amounts, account number and
 * label, a management code, operation reference, year and state flags. Lombok builds accessors,
 * equality, text form, both constructors and a builder from the fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.brouillard;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BrouillardDetailComptaGeneraleRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaGeneraleRepresentation.class);

	/**
	 * Each constant equals the name of one field below, so callers can name properties by string;
	 * operationId, exercice, supprime and isDirty have no constant.
	 */
	public final static String DEBIT = "debit";
	public final static String CREDIT = "credit";
	public final static String GES_CODE = "gesCode";
	public final static String ID = "id";
	public final static String INDEX = "index";
	public final static String LIBELLE = "libelle";
	public final static String OPERATION_NUMERO = "operationNumero";
	public final static String OPERATION_LIBELLE = "operationLibelle";
	public final static String PCO_NUM = "pcoNum";
	public final static String PCO_LIB = "pcoLib";
	public final static String TYPE = "type";

	/**
	 * Amounts have no default, so either may be null until set.
	 */
	private BigDecimal debit;
	private BigDecimal credit;
	private String gesCode;
	private Long id;
	private Long index;
	private String libelle;
	private Long operationId;
	private String operationNumero;
	private String operationLibelle;
	private String pcoNum;
	private String pcoLib;
	private Integer exercice;
	private boolean supprime;
	private String type;
	private boolean isDirty = false;

	/**
	 * Marks the line deleted by setting the flag only; other fields stay unchanged, and repeat
	 * calls give the same result.
	 */
	public void supprimer() {
		supprime = true;
	}

}
