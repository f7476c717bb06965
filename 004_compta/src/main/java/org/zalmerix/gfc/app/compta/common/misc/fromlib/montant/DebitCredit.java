/*
 * Pairs a debit and a credit amount. Adding or subtracting two pairs builds a new pair side by
 * side, and the balance is credit minus debit, so debit 30 and credit 50 gives 20.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

import lombok.Getter;
import lombok.NonNull;

public class DebitCredit {

	public final static DebitCredit ZERO = new DebitCredit(Montant.zero(), Montant.zero());

	@Getter Montant debit;
	@Getter Montant credit;

	public DebitCredit(@NonNull Montant debit, @NonNull Montant credit) {
		super();
		this.debit = debit;
		this.credit = credit;
	}

	public Montant solde() {
		return credit.soustraire(debit);
	}

	public Boolean estEquilibree() {
		return credit.equals(debit);
	}

	public DebitCredit soustraire(DebitCredit balance) {
		return new DebitCredit(debit.soustraire(balance.debit), credit.soustraire(balance.credit));
	}

	public DebitCredit ajouter(DebitCredit balance) {
		return new DebitCredit(debit.ajouter(balance.debit), credit.ajouter(balance.credit));
	}

}
