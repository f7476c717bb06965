/*
 * Carries one accounting entry line from the backend to the frontend reconciliation grid in
 * general accounting; Lombok builds the accessors, both constructors, the builder and toString
 * from the eight fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.ecriture;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

/**
 * Class de transfert de donnée du backend vers le frontend pour la grille d'emargement dans la compta generale
 *
 */

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Data
@Slf4j
@Builder
public class EcrituresDetailsComptaGeneraleRepresentation {
    /**
     * Each constant holds the exact name of one field below, so a grid column can be bound by
     * property name; RESTE_A_EMARGER maps to the field resteEmarger.
     */
    public static final String MONTANT_CREDIT = "montantCredit";
    public static final String IMPUTATION = "imputation";

    public static final String LIBELLE_IMPUTATION = "libelleImputation";
    public static final String CODE_GESTION = "codeGestion";
    public static final String OPERATION_NUMERO = "operationNumero";
    public static final String LIBELLE = "libelle";
    public static final String MONTANT_DEBIT = "montantDebit";
    public static final String RESTE_A_EMARGER = "resteEmarger";

    private String imputation;
    private String codeGestion;
    private String libelleImputation;
    private String operationNumero;
    private String libelle;
    private BigDecimal montantCredit;
    private BigDecimal montantDebit;
    private BigDecimal resteEmarger;
}
