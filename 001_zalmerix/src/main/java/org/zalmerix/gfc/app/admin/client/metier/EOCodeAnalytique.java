package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * Code analytique.
 */
public class EOCodeAnalytique extends _EOCodeAnalytique {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_CAN_CODE_ASC = new EOSortOrdering(CAN_CODE_KEY, EOSortOrdering.CompareAscending);

	/** Les codes à l'état VALIDE (les codes supprimés passent à l'état ANNULE). */
	public static final EOQualifier QUAL_VALIDE = new EOKeyValueQualifier(TYPE_ETAT_KEY + "." + EOTypeEtat.TYET_LIBELLE_KEY,
			EOQualifier.QualifierOperatorEqual, "VALIDE");

	public static final Exception EXCEPTION_DELETE_A_ENFANTS = new Exception("Impossible de supprimer un code analytique qui a des sous-codes.");
	public static final Exception EXCEPTION_RACINE_CODE_ANALYTIQUE = new Exception("Impossible de créer un code analytique racine : sélectionnez un code parent.");

	/** Les entités budgétaires auxquelles le code est affecté. */
	public NSArray getOrgans() {
		return (NSArray) codeAnalytiqueOrgans().valueForKey(EOCodeAnalytiqueEntiteBudgetaire.ENTITE_BUDGETAIRE_KEY);
	}

	/** Les sous-codes qui ne sont pas supprimés. */
	public NSArray codeAnalytiqueFilsValide() {
		return EOQualifier.filteredArrayWithQualifier(codeAnalytiqueFils(), QUAL_VALIDE);
	}

	/** Le code et le libellé ({@code CODE - Libellé}). */
	public String getLongString() {
		return canCode() + " - " + canLibelle();
	}
}
