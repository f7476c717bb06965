/*
 * Holds the service-fait details shown for a visa: date, referenceBl, number, net amount and
 * certificateur. Lombok generates accessors, a builder and the empty and all-args constructors.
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
public class ServiceFaitPourVisaDpRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServiceFaitPourVisaDpRepresentation.class);

	/**
	 * Each constant's value is the exact name of its matching field.
	 */
	public static final String DATE_SF = "dateSf";
	public static final String REF_BL = "referenceBl";
	public static final String NUMERO_SF = "numeroSf";
	public static final String MONTANT_HT = "montantHt";
	public static final String CERTIFICATEUR = "certificateur";



	/**
	 * The all-args constructor follows this declaration order, so montantHt comes before numeroSf,
	 * unlike the constants. dateSf stays unparsed text.
	 */
	private String dateSf;
	private String referenceBl;
	private BigDecimal montantHt;
	private String numeroSf;
	private String certificateur;
}
