package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleAvecDetailsRepresentation;
import org.slf4j.Logger;

/**
 * Lombok generates accessors, equals, hashCode, the builder and both constructors; the static
 * LOGGER is left out of them.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DemandeComptabilisationDetailsRepresentation {
	private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(DemandeComptabilisationDetailsRepresentation.class);
	
	// TODO : en faire un DTO qui correspond à tous les attributs de l'entité EcritureDetailComptaGenerale
	private List<EcritureComptaGeneraleAvecDetailsRepresentation> ecrituresComptaGenerale;
	
	// TODO : en faire un DTO qui correspond à tous les attributs de l'entité BrouillardDetailComptaGenerale
	private List<BrouillardDetailComptaGeneraleRepresentation> brouillardDetailsComptaGenerale;
	
	// TODO : en faire un DTO qui correspond à tous les attributs de l'entité MotifsComptaGenerale
	private List<MotifsComptaGeneraleRepresentation> motifsComptaGenerale;
	
	// TODO : en faire un DTO qui correspond à tous les attributs de l'entité MotifAnnulationComptaGenerale
	private List<MotifAnnulationComptaGeneraleRepresentation> motifsAnnulationComptaGenerale;
		
	private List<DetailEcriture> detailEcrituresSources;
	
	/**
	 * Sums the debits of every brouillard detail; an empty list gives zero. The list must be set
	 * first, since iterating a null list throws NullPointerException.
	 */
	public BigDecimal sommeDebitBrouillardDetailComptaGenerale() {
		BigDecimal ret = BigDecimal.ZERO;
		for (BrouillardDetailComptaGeneraleRepresentation b : brouillardDetailsComptaGenerale) {
			// A null debit counts as zero, e.g. debits 100.00, null and 25.50 give 125.50.
			if (b.getDebit() != null) ret = ret.add(b.getDebit());
		}
		return ret;
	}
	
	/**
	 * Same rules as the debit sum, applied to credits.
	 */
	public BigDecimal sommeCreditsBrouillardDetailComptaGenerale() {
		BigDecimal ret = BigDecimal.ZERO;
		for (BrouillardDetailComptaGeneraleRepresentation b : brouillardDetailsComptaGenerale) {
			if (b.getCredit() != null) ret = ret.add(b.getCredit());
		}
		return ret;
	}
}
