/*
 * Lombok-generated mutable holder for one accounting entry line, carrying account identifiers and
 * labels plus credit, debit and resteEmarger amounts as BigDecimal values.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DetailEcriture {
	/**
	 * The all-args constructor follows this declaration order, so reordering fields silently
	 * changes which positional argument fills which field.
	 */
	private String numeroEcriture;
	private String numeroCompte;
	private String libelle;
	private String codeGestion;
	private String libelleCompte;
	private BigDecimal montantCredit;
	private BigDecimal montantDebit;
	private BigDecimal resteEmarger;
}
