/*
 * Mutable data holder for one ledger-style entry: year, management code, account, direction, debit
 * and credit amounts, texts, VAT rate and chart-of-accounts labels, with its operation held as a
 * nested identifier.
 */
package org.zalmerix.gfc.app.compta.common.titreavance;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals/hashCode and toString over all fields, a builder, and both
 * constructors; the field order sets the all-args constructor's parameter order.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BrouillardDTO {
    private Long id;
    private Long index;
    private Integer exerciceComptable;
    private String codeGestion;
    private String numeroCompte;
    private IdentifiantOperationDTO idOperation;
    private String sens;
    private BigDecimal debit;
    private BigDecimal credit;
    private String libelle;
    private String commentaire;
    private String typeEcritureDetail;
    private BigDecimal tauxTva;
    private String planComptableLibelle;
    private String planComptableNumero;
}
