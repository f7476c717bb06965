/*
 * Holds one DPC payment entry detail for payroll reconciliation, as a mutable Lombok value whose
 * twelve fields are all required non-null.
 */
package org.zalmerix.gfc.app.compta.common.representation.paye.rapprochement;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NonNull;

/**
 * Lombok derives a constructor taking all twelve fields in declaration order; it and every setter
 * throw NullPointerException when given null.
 */
@Data
public class EcritureDetailDPCPaiementPourRapprochementPayeRepresentation {

	@NonNull
	private Long idDPC;

	@NonNull
	private String numeroDPC;

	@NonNull
	private String typeDPC;

	@NonNull
	private Long numeroEcriture;

	@NonNull
	private String date;

	@NonNull
	private Long ecritureDetailId;

	@NonNull
	private String libelleDetailEcriture;

	@NonNull
	private String codeGestion;

	@NonNull
	private String imputation;

	@NonNull
	private String libelleImputation;

	@NonNull
	private BigDecimal montantCredit;

	@NonNull
	private BigDecimal montantResteAEmarger;
}
