package org.zalmerix.gfc.app.admin.client.event.metier.nature.reader;

import com.webobjects.foundation.NSDictionary;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;

/**
 * Lit une activation de nature de dépenses telle qu'elle était enregistrée : une activation supprimée n'a plus
 * ses relations, mais son instantané enregistré les garde.
 */
public class ReaderNatureDepensesExerciceAvantModification {

	private final NSDictionary snapshot;

	public ReaderNatureDepensesExerciceAvantModification(EONatureDepensesExercice natureDepensesExercice) {
		snapshot = natureDepensesExercice.editingContext().committedSnapshotForObject(natureDepensesExercice);
	}

	/** L'année de l'exercice. */
	public Integer exercice() {
		return ((EOExercice) snapshot.valueForKey(EONatureDepensesExercice.TO_EXERCICE_KEY)).exeExercice();
	}

	public EONatureDepenses natureDepenses() {
		return (EONatureDepenses) snapshot.valueForKey(EONatureDepensesExercice.TO_NATURE_DEPENSES_KEY);
	}
}
