/*
 * Builds a tax-inclusive amount by adding the pre-tax amount to the MontantTva computed from it.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

public class MontantTtc extends Montant {

	public MontantTtc(Montant ht, Pourcentage tauxTva) {
		super(factory(ht, tauxTva));
	}

	private static Montant factory(Montant ht, Pourcentage tauxTva) {
		MontantTva tva = new MontantTva(ht, tauxTva);
		return ht.ajouter(tva);
	}

}
