/*
 * Pairs an account number with its successor, formats the pair for display, and bases equality and
 * hashing on the account number alone, so two entries with the same account but different
 * successors are equal.
 */
package org.zalmerix.gfc.app.compta.common.representation.be;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
public class DemandeComptabilisationBalanceSortieCompteEtSuccesseurRepresentation {
	private String successeur;
	private String planComptableNumero;

	/**
	 * Same values give the account alone, e.g. 401 and 401 give "401"; otherwise account 402 with
	 * successor 403 gives "403 (successeur de 402)".
	 */
	public String formatAvecSuccesseur() {
		return Objects.equals(planComptableNumero, successeur) ? planComptableNumero : successeur + " (successeur de " + planComptableNumero + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		DemandeComptabilisationBalanceSortieCompteEtSuccesseurRepresentation that = (DemandeComptabilisationBalanceSortieCompteEtSuccesseurRepresentation) o;
		return Objects.equals(planComptableNumero, that.planComptableNumero);
	}

	@Override
	public int hashCode() {
		// Hashes the single field that equals compares, keeping equal objects on equal hash codes.
		return Objects.hash(planComptableNumero);
	}
}
