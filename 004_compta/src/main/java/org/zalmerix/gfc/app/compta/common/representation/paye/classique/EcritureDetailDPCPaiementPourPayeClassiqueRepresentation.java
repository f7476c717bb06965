/*
 * Immutable row of entry detail values; Lombok builds a thirteen-argument constructor in field
 * order, plus getters, equals, hashCode and toString, with no setters because every field is
 * final.
 */
package org.zalmerix.gfc.app.compta.common.representation.paye.classique;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class EcritureDetailDPCPaiementPourPayeClassiqueRepresentation {

	private final Long idDPC;
	private final String numeroDPC;
	private final String typeDPC;
	private final Long numeroEcriture;
	private final String date;
	private final Long ecritureDetailId;
	private final String libelleDetailEcriture;
	private final String codeGestion;
	private final String imputation;
	private final String libelleImputation;
	private final BigDecimal montantCredit;
	private final BigDecimal montantResteAEmarger;
	/**
	 * Boxed Boolean, so unlike a primitive flag it can be built with null.
	 */
	private final Boolean resteAEmargerDansEcartAccepte;

}
