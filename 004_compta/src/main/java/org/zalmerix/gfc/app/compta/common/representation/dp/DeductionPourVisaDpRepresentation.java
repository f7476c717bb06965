/*
 * Mutable bean for one deduction: its type, a reference, the amounts before and after tax, and the
 * rate. Lombok generates the builder, both constructors, the getters and the setters.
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
public class DeductionPourVisaDpRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeductionPourVisaDpRepresentation.class);
    /**
     * The constants mirror the field names. The all-args constructor follows field order
     * (montantTTC before tauxTVA), not constant order.
     */
    public static final String TYPE_DEDUCTION = "typeDeduction";
    public static final String REFERENCE = "reference";
    public static final String MONTANT_HT = "montantHT";
    public static final String TAUX_TVA = "tauxTVA";
    public static final String MONTANT_TTC = "montantTTC";

    private String typeDeduction;
    private String reference;
    private BigDecimal montantHT;
    private BigDecimal montantTTC;
    private BigDecimal tauxTVA;
}
