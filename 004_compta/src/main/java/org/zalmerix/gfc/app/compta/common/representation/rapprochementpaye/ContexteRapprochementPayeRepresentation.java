/*
 * Immutable pair of flags: @Data gives only getters for final fields, which the constructor sets
 * in declared order.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochementpaye;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public final class ContexteRapprochementPayeRepresentation {

	private final boolean estEnPeriodeDeDenouement;
	private final boolean peutRapprocherOuAnnuler;

}
