/*
 * Adds to the generated budget-entity record: ascending orderings on each level code, shared
 * exceptions for refused deletions, display strings chosen or built from the level codes according
 * to orgNiveau, and a lookup of the per-exercice record. estActiveSur relies on infosAnnualisees,
 * which matches exercices by object identity, not by value.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * Entité budgétaire (nœud de l'organigramme budgétaire).
 */
public class EOEntiteBudgetaire extends _EOEntiteBudgetaire {

	private static final long serialVersionUID = 1L;

	/**
	 * One ascending ordering per level code, from the top level (univ) down to souscr.
	 */
	public static final EOSortOrdering SORT_ORG_UNIV_ASC = new EOSortOrdering(ORG_UNIV_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORG_ETAB_ASC = new EOSortOrdering(ORG_ETAB_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORG_UB_ASC = new EOSortOrdering(ORG_UB_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORG_CR_ASC = new EOSortOrdering(ORG_CR_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORG_SOUSCR_ASC = new EOSortOrdering(ORG_SOUSCR_KEY, EOSortOrdering.CompareAscending);

	/**
	 * Created once when the class loads; every use shares the same instance and message.
	 */
	public static final Exception EXCEPTION_DELETE_ORGAN_A_ENFANTS = new Exception("Impossible de supprimer une entité budgétaire qui a des entités filles.");
	public static final Exception EXCEPTION_DELETE_ORGAN_A_EXERCICE = new Exception("Impossible de supprimer une entité budgétaire active sur un exercice.");
	public static final Exception EXCEPTION_DELETE_ORGAN_A_UTILISATEURS = new Exception("Impossible de supprimer une entité budgétaire affectée à des utilisateurs.");

	/** Le code du niveau de l'entité (univ, etab, ub, cr ou souscr). */
	public String getShortString() {
		// orgNiveau must be non-null, or intValue throws. Levels 0 to 3 give univ, etab, ub and
		// cr; any other value, including a negative one, falls to souscr.
		switch (orgNiveau().intValue()) {
		case 0:
			return orgUniv();
		case 1:
			return orgEtab();
		case 2:
			return orgUb();
		case 3:
			return orgCr();
		default:
			return orgSouscr();
		}
	}

	/** Les codes des niveaux jusqu'à celui de l'entité ({@code UNIV / ETAB / UB}). */
	public String getLongString() {
		// Example: niveau 2 with codes U, E, B gives "U / E / B". Niveau 0 gives only the univ
		// code. The loop stops at niveau or at the fifth code, so a niveau above 4 still gives
		// five codes. A null code appears as "null".
		String[] codes = { orgUniv(), orgEtab(), orgUb(), orgCr(), orgSouscr() };
		StringBuilder res = new StringBuilder(String.valueOf(codes[0]));
		for (int i = 1; i <= orgNiveau().intValue() && i < codes.length; i++) {
			res.append(" / ").append(codes[i]);
		}
		return res.toString();
	}

	/** L'entité sur l'exercice, null si elle n'y est pas active. */
	public EOEntiteBudgetaireExercice infosAnnualisees(EOExercice exercice) {
		// Compares with ==, so the exercice must be the very instance held by the relationship,
		// for example one from the same editing context. If several records match, the first one
		// wins.
		NSArray infos = toEntiteBudgetaireExercices();
		for (int i = 0; i < infos.count(); i++) {
			EOEntiteBudgetaireExercice info = (EOEntiteBudgetaireExercice) infos.objectAtIndex(i);
			if (info.exercice() == exercice) {
				return info;
			}
		}
		return null;
	}

	/**
	 * True when a per-exercice record exists for this exact exercice instance, whatever its flags.
	 */
	public boolean estActiveSur(EOExercice exercice) {
		return infosAnnualisees(exercice) != null;
	}
}
