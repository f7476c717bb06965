/*
 * Holds the numero and numeroObjetGestion of one created entry, with Lombok constructors, getters
 * and toString but no builder or setters.
 */
package org.zalmerix.gfc.app.compta.common.representation.be;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
public class DemandeComptabilisationBalanceEntreeCree {
	private String numero;
	private String numeroObjetGestion;
}
