package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * Destination de dépense : un nœud de l'arbre des programmes, actions et sous-actions (la racine technique est au
 * niveau -1).
 */
public class EODestinationDepense extends _EODestinationDepense {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_ORDRE_AFFICHAGE_ASC = new EOSortOrdering(ORDRE_AFFICHAGE_KEY, EOSortOrdering.CompareAscending);
	public static final EOSortOrdering SORT_ORDRE_AFFICHAGE_DESC = new EOSortOrdering(ORDRE_AFFICHAGE_KEY, EOSortOrdering.CompareDescending);

	/** Les destinations à l'état VALIDE. */
	public static final EOQualifier QUAL_VALIDE = new EOKeyValueQualifier(TYPE_ETAT_KEY + "." + EOTypeEtat.TYET_LIBELLE_KEY,
			EOQualifier.QualifierOperatorEqual, "VALIDE");

	public static final Exception EXCEPTION_DELETE_A_ENFANTS = new Exception("Impossible de supprimer une destination qui a des sous-destinations.");
	public static final Exception EXCEPTION_DELETE_A_EXERCICE = new Exception("Impossible de supprimer une destination active sur un exercice.");

	/** La destination sur l'exercice, null si elle n'y est pas active. */
	public EODestinationDepenseExercice infosAnnualisees(EOExercice exercice) {
		NSArray infos = toDestinationDepenseExercices();
		for (int i = 0; i < infos.count(); i++) {
			EODestinationDepenseExercice info = (EODestinationDepenseExercice) infos.objectAtIndex(i);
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
		EODestinationDepenseExercice info = infosAnnualisees(exercice);
		return info != null && Boolean.TRUE.equals(info.saisieBudgetaire());
	}

	/** La racine technique de l'arbre. */
	public boolean isRacine() {
		return niveau() != null && niveau().intValue() < 0;
	}

	/** Les codes du chemin depuis la racine, puis le libellé ({@code P1 / A11 - Libellé}). */
	public String getLongString() {
		String chemin = code();
		for (EODestinationDepense pere = destinationPere(); pere != null && !pere.isRacine(); pere = pere.destinationPere()) {
			chemin = pere.code() + " / " + chemin;
		}
		return chemin + " - " + libelle();
	}

	/** Le libellé de la destination comme successeur d'une autre. */
	public String getLibelleDestinationDepenseReprise() {
		return getLongString();
	}
}
