/*
 * Lombok-generated data holder carrying two check flags, built through its builder or either
 * constructor.
 */
package org.zalmerix.gfc.app.compta.common.representation.emargement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ControlesEmargementManuelRepresentation {
	private Boolean mixiteTypeEcrituresDetail;
	/**
	 * Both flags are Boolean wrappers, so either may be null; Lombok names this accessor
	 * getIsEmargementDPCPaiement.
	 */
	private Boolean isEmargementDPCPaiement;
}
