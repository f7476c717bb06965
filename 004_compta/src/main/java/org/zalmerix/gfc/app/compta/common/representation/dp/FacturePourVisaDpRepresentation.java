/*
 * Lombok data holder for the invoice values of a DP, with string constants naming each exposed
 * property. It also exposes one derived property, typeDp, computed from numeroEj.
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
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FacturePourVisaDpRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(FacturePourVisaDpRepresentation.class);


	/**
	 * TYPE_DP names the derived getTypeDp value, which has no backing field.
	 */
	public static final String TYPE_DP = "typeDp";
	public static final String NUMERO_FOURNISSEUR = "numeroFournisseur";
	public static final String DATE_EMISSION = "dateEmission";
	public static final String DATE_RECEPTION = "dateReception";
	public static final String MONTANT_HT = "montantHT";
	public static final String MONTANT_TTC = "montantTTC";
	public static final String NUMERO_EJ = "numeroEj";

	private String numeroFournisseur;
	/**
	 * Both dates are kept as text, with no parsing or format check here.
	 */
	private String dateEmission;
	private String dateReception;
	private BigDecimal montantHT;
	private BigDecimal montantTTC;
	private String numeroEj;

	/**
	 * Derived on each call and never stored, so neither the builder nor the constructors can set
	 * it. A null numeroEj gives "DP Directe", and any non-null value, even an empty one, gives "DP
	 * issue de SF/EJ".
	 */
	public String getTypeDp() {
		return (numeroEj == null) ? "DP Directe" : "DP issue de SF/EJ";
	}
}
