package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Code gestion de la comptabilité. Sur un exercice, il est SACD (service à comptabilité distincte)
 * quand sa gestion de l'exercice porte un compte de liaison 185.
 */
public class EOComptaGestion extends _EOComptaGestion {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_GES_CODE_ASC = EOSortOrdering.sortOrderingWithKey(GES_CODE_KEY, EOSortOrdering.CompareAscending);

	public boolean isSacd(EOAdmExercice exercice) {
		for (Object o : gestionExercices()) {
			EOComptaGestionExercice gestionExercice = (EOComptaGestionExercice) o;
			if (gestionExercice.exercice() != null && gestionExercice.exercice().exeExercice().equals(exercice.exeExercice())) {
				return gestionExercice.planComptable185() != null;
			}
		}
		return false;
	}
}
