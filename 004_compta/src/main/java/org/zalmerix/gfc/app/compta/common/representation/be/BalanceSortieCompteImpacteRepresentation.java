/*
 * Carries a request number together with the list of account and successor entries it refers to,
 * with Lombok supplying the builder, constructors, getters and toString.
 */
package org.zalmerix.gfc.app.compta.common.representation.be;

import java.util.List;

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
public class BalanceSortieCompteImpacteRepresentation {
	private String numeroDemandeComptabilisation;
	/**
	 * Entries count as equal when their planComptableNumero matches, whatever their successeur.
	 */
	private List<DemandeComptabilisationBalanceSortieCompteEtSuccesseurRepresentation> planComptableNumeros;
}
