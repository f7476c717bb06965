/*
 * Wraps a DP's brouillard for the visa screen and sums the debit and credit of every line not
 * flagged as deleted.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.DebitCredit;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;

/**
 * Le brouillard d'une DP vu par l'écran de visa : sa balance (totaux au débit et au crédit des lignes non supprimées).
 */
public class BrouillardUI {

	private final BrouillardComptaGeneraleRepresentation brouillard;

	public BrouillardUI(BrouillardComptaGeneraleRepresentation brouillard) {
		this.brouillard = brouillard;
	}

	/**
	 * The sum starts from DebitCredit.ZERO, which is also the result when the brouillard or its
	 * detail list is null. For example, a 100 debit line, a 100 credit line and a deleted 50 debit
	 * line give 100/100.
	 */
	public DebitCredit getBalance() {
		DebitCredit balance = DebitCredit.ZERO;
		if (brouillard != null && brouillard.getDetails() != null) {
			for (BrouillardDetailComptaGeneraleRepresentation detail : brouillard.getDetails()) {
				if (!detail.isSupprime()) {
					balance = balance.ajouter(new DebitCredit(Montant.parseOptional(detail.getDebit()), Montant.parseOptional(detail.getCredit())));
				}
			}
		}
		return balance;
	}
}
