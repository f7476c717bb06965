/*
 * Gathers payments, each carrying an id, a number and the numbers of its accounting entries, into
 * one list. The three-argument constructor builds a single payment. ajouterPaiement appends
 * another instance's payments and returns this, so results can be merged in a chain.
 */
package org.zalmerix.gfc.app.compta.common.representation.paiement;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class PaiementAvecEcrituresRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementAvecEcrituresRepresentation.class); //NOSONAR

	private List<Paiement> paiements = new ArrayList<>();

	public PaiementAvecEcrituresRepresentation() {
	}

	/**
	 * Each entry number is wrapped in its own Ecriture. An empty list gives one payment with no
	 * entries. A null list fails in the loop with a NullPointerException.
	 */
	public PaiementAvecEcrituresRepresentation(Long paiementId, Long numeroPaiement, List<Long> numeroEcritures) {
		this();
		List<Ecriture> ecrituresPaiement = new ArrayList<>();
		for (Long num : numeroEcritures) {
			ecrituresPaiement.add(new Ecriture(num));
		}
		paiements.add(new Paiement(paiementId, numeroPaiement, ecrituresPaiement));
	}

	@JsonIgnore
	public PaiementAvecEcrituresRepresentation ajouterPaiement(PaiementAvecEcrituresRepresentation paiementAvecEcrituresRepresentation) {
		// The other instance's Paiement objects are appended by reference and without any check
		// for duplicates. Two payments with the same id can therefore both end up in the list.
		paiements.addAll(paiementAvecEcrituresRepresentation.getPaiements());
		return this;
	}


	@Data
	@AllArgsConstructor
	@NoArgsConstructor
	public static class Ecriture {
		private Long numero;
	}

	@Data
	@AllArgsConstructor
	@NoArgsConstructor
	public static class Paiement {
		private Long id;
		private Long numero;
		private List<Ecriture> ecritures;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Paiement paiement = (Paiement) o;
			return Objects.equals(id, paiement.id);
		}
		@Override
		public int hashCode() {
			return Objects.hashCode(id);
		}
	}
}
