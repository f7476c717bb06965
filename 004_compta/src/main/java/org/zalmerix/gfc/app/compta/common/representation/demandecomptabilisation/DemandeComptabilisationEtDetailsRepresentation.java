/*
 * Pairs a DemandeComptabilisationRepresentation with its
 * DemandeComptabilisationDetailsRepresentation in one Lombok-built object, so callers get both,
 * plus the brouillard debit and credit sums, together.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DemandeComptabilisationEtDetailsRepresentation {
	private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(DemandeComptabilisationEtDetailsRepresentation.class);
	private DemandeComptabilisationRepresentation demandeComptabilisation;
	/**
	 * Its sum methods loop over brouillardDetailsComptaGenerale without a null check, so set that
	 * list before calling them.
	 */
	private DemandeComptabilisationDetailsRepresentation details;
}
