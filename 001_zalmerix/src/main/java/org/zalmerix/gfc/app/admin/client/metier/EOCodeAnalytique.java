package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.foundation.NSArray;

/**
 * Code analytique.
 */
public class EOCodeAnalytique extends _EOCodeAnalytique {

	private static final long serialVersionUID = 1L;

	/** Les entités budgétaires auxquelles le code est affecté. */
	public NSArray getOrgans() {
		return (NSArray) codeAnalytiqueOrgans().valueForKey(EOCodeAnalytiqueEntiteBudgetaire.ENTITE_BUDGETAIRE_KEY);
	}
}
