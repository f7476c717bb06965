/*
 * Lombok-generated data holder that gathers, under one DP id, the invoice, deductions, services
 * rendered, general-ledger entries, draft and suspension used when viewing a DP for visa. @Builder
 * and the two constructors give both builder-style and bean-style construction.
 */
package org.zalmerix.gfc.app.compta.common.representation.dp;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DpDetailsPourVisaDpRepresentation {
	private Long dpId;
	/**
	 * A primitive, so it is false unless set; Lombok names its getter isEjEnCoursModification.
	 */
	private boolean ejEnCoursModification;
	private FacturePourVisaDpRepresentation facture;
	/**
	 * The builder does not default the lists, so unset ones stay null rather than empty.
	 */
	private List<DeductionPourVisaDpRepresentation> deductions;
	private List<ServiceFaitPourVisaDpRepresentation> servicesFaits;
	private List<EcritureComptaGeneraleRepresentation> ecritures;
	private BrouillardComptaGeneraleRepresentation brouillard ;
	private MiseEnInstancePourVisaDpRepresentation miseEnInstance ;
}
