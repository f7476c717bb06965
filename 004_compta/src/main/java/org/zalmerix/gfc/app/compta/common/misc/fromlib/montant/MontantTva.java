/*
 * Computes a tax amount as the pre-tax value multiplied by the rate's taux() factor.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

public class MontantTva extends Montant {
	
	public MontantTva(Montant ht, Pourcentage tauxTva) {
		super(factory(ht, tauxTva));
	}
	
	private static Montant factory(Montant ht, Pourcentage tauxTva) {
		return new Montant(ht.value().multiply(tauxTva.taux()));
	}

}
