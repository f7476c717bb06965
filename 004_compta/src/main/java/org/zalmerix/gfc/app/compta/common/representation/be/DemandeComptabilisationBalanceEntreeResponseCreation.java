/*
 * Gathers error messages and created entries for a creation response; the getters hand back the
 * lists themselves, so callers fill them in place.
 */
package org.zalmerix.gfc.app.compta.common.representation.be;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@ToString
@Getter
public class DemandeComptabilisationBalanceEntreeResponseCreation {
	private List<String> erreurs;
	private List<DemandeComptabilisationBalanceEntreeCree> demandeComptabilisationBalanceEntreeCree;

	/**
	 * Starts both lists empty rather than null so callers can add without null checks; the
	 * all-args constructor keeps whatever lists it receives.
	 */
	public DemandeComptabilisationBalanceEntreeResponseCreation() {
		this.erreurs = new ArrayList<>();
		this.demandeComptabilisationBalanceEntreeCree = new ArrayList<>();
	}
}
