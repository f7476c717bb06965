/*
 * Holds two comparison rules for expense-request budget lines: a display ordering, and a
 * comparator that only tests whether two lines belong together.
 */
package org.zalmerix.gfc.api.sort;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.Objects;

import org.zalmerix.gfc.api.depense.DepDpLigne;
import org.zalmerix.gfc.api.depense.DepLigneRepartBudget;

public class DepLigneRepartBudgetSort {

	public static final Ordering<DepLigneRepartBudget> TRI_PAR_ETAT = new Ordering<DepLigneRepartBudget>() {
		@Override
		public int compare(DepLigneRepartBudget left, DepLigneRepartBudget right) {

			// On veut les demandes en état rejet en fin de liste
			if (!left.getDepDpLigne().isRejetComptable() && right.getDepDpLigne().isRejetComptable()) {
				return -1;
			}

			if (left.getDepDpLigne().isRejetComptable() && !right.getDepDpLigne().isRejetComptable()) {
				return 1;
			}

			// Lines with the same rejection state are ordered by creation date, newest first.
			// Because the reversal also flips nullsLast, null dates come before all others.
			// Remaining ties go to the budget entity code, ascending with nulls last.
			return ComparisonChain.start().compare(left.getDepDpLigne().getDateCreation(), right.getDepDpLigne().getDateCreation(),
					Ordering.natural().nullsLast().reverse()).compare(left.getEntiteBudgetaire().getUbCrSousCr(), right.getEntiteBudgetaire().getUbCrSousCr(),
							Ordering.natural().nullsLast()).result();

		}
		
		 
	};
	
	
	public static final Comparator<DepLigneRepartBudget> COMPARAISON_PAR_EB_OPERATION_DP = (left, right) -> { 

		DepDpLigne leftDepDpLigne = left.getDepDpLigne();
		DepDpLigne rightDepDpLigne = right.getDepDpLigne();

		boolean memeEb = Objects.equals(left.getEntiteBudgetaire(), right.getEntiteBudgetaire());
		boolean memeOperation = Objects.equals(left.getOperation(), right.getOperation());
		boolean memeDest = Objects.equals(left.getDestinationDepense(), right.getDestinationDepense());
		// DP lines match when they are the same reference, including both null, or when both are
		// non-null with equal request ids.
		boolean memeDp = leftDepDpLigne == rightDepDpLigne 
				|| ((leftDepDpLigne != null && rightDepDpLigne != null) && Objects.equals(leftDepDpLigne.getIdDepDp(), rightDepDpLigne.getIdDepDp()));

		// The result is never positive: 0 means all four keys match, and any difference gives -1
		// whichever side is left.
		return (memeEb && memeOperation && memeDp && memeDest) ? 0 : -1;
	}; 

	
}
