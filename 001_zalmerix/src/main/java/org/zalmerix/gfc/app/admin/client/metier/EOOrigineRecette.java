package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * Origine de recettes : un nœud de l'arbre des programmes et actions (la racine technique est au niveau -1).
 */
public class EOOrigineRecette extends _EOOrigineRecette {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_ORDRE_AFFICHAGE_ASC = new EOSortOrdering(ORDRE_AFFICHAGE_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORDRE_AFFICHAGE_DESC = new EOSortOrdering(ORDRE_AFFICHAGE_KEY, EOSortOrdering.CompareDescending);

	/** Les origines à l'état VALIDE. */
	public static final EOQualifier QUAL_VALIDE = new EOKeyValueQualifier(TYPE_ETAT_KEY + "." + EOTypeEtat.TYET_LIBELLE_KEY,
			EOQualifier.QualifierOperatorEqual, "VALIDE");

	public static final Exception EXCEPTION_DELETE_A_ENFANTS = new Exception("Impossible de supprimer une origine qui a des sous-origines.");
	public static final Exception EXCEPTION_DELETE_A_EXERCICE = new Exception("Impossible de supprimer une origine active sur un exercice.");

	/** L'origine sur l'exercice, null si elle n'y est pas active. */
	public EOOrigineRecetteExercice infosAnnualisees(EOExercice exercice) {
		NSArray infos = toOrigineRecetteExercices();
		for (int i = 0; i < infos.count(); i++) {
			EOOrigineRecetteExercice info = (EOOrigineRecetteExercice) infos.objectAtIndex(i);
			if (info.exercice() == exercice) {
				return info;
			}
		}
		return null;
	}

	public boolean estActiveSur(EOExercice exercice) {
		return infosAnnualisees(exercice) != null;
	}

	public boolean estSaisieBudgetaireSur(EOExercice exercice) {
		EOOrigineRecetteExercice info = infosAnnualisees(exercice);
		return info != null && Boolean.TRUE.equals(info.saisieBudgetaire());
	}

	/** La racine technique de l'arbre. */
	public boolean isRacine() {
		return niveau() != null && niveau().intValue() < 0;
	}

	/** Les codes du chemin depuis la racine, puis le libellé ({@code P1 / A11 - Libellé}). */
	public String getLongString() {
		String chemin = code();
		for (EOOrigineRecette pere = originePere(); pere != null && !pere.isRacine(); pere = pere.originePere()) {
			chemin = pere.code() + " / " + chemin;
		}
		return chemin + " - " + libelle();
	}

	/** Le libellé de l'origine comme successeur d'une autre. */
	public String getLibelleOrigineRecetteReprise() {
		return getLongString();
	}
}
