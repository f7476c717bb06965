/*
 * Holds one visa line made of a deduction type, a reference and three decimal values. Lombok
 * generates accessors, equals, toString, a builder and the empty and all-args constructors. The
 * all-args order is typeDeduction, reference, montantHT, montantTTC, tauxTVA.
 */
package org.zalmerix.gfc.app.compta.common.representation.dp;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RepartitionsPourVisaDpRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(RepartitionsPourVisaDpRepresentation.class);

	/**
	 * The non-empty values here are field names of this class, but only TYPE_DEDUCTION's value
	 * matches its own constant name.
	 */
	public static final String TYPE_DEDUCTION = "typeDeduction";
	public static final String IMPUTATION = "reference";
	public static final String  LIBELLE_IMPUTATION = "montantHT";
	public static final String CODE_GESTION = "tauxTVA";
	public static final String OPERATION = "montantTTC";
	public static final String LIBELLE = "";
	public static final String MONTANT_DEBIT = "";
	public static final String MONTANT_CREDIT = "";


	private String typeDeduction;
	private String reference;
	/**
	 * Amounts and rate are BigDecimal, so decimal values keep their exact scale; nothing here
	 * derives montantTTC from montantHT and tauxTVA.
	 */
	private BigDecimal montantHT;
	private BigDecimal montantTTC;
	private BigDecimal tauxTVA;
}
