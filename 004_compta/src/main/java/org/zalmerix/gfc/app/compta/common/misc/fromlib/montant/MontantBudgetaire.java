/*
 * Builds a budget amount from the pre-tax value plus only part of its TVA. For example, a prorata
 * value of 20 gives (100 - 20) / 100 = 0.8, so 80% of the TVA is kept.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

import java.math.BigDecimal;

public class MontantBudgetaire extends Montant {

	public MontantBudgetaire(Montant ht, Pourcentage tauxTva, Pourcentage tauxProrata) {
		super(factory(ht, tauxTva, tauxProrata));
	}

	private static Montant factory(Montant ht, Pourcentage tauxTva, Pourcentage tauxProrata) {
		MontantTva tva = new MontantTva(ht, tauxTva);
		BigDecimal cent = BigDecimal.valueOf(100.0);
		BigDecimal prorataTva = cent.subtract(tauxProrata.value()).divide(cent);
		BigDecimal tvaProratisee = tva.value().multiply(prorataTva);
		
		return new Montant(ht.value().add(tvaProratisee));
	}

}
