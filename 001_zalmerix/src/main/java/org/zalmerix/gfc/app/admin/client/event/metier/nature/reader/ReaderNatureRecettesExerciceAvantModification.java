package org.zalmerix.gfc.app.admin.client.event.metier.nature.reader;

import com.webobjects.foundation.NSDictionary;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;

/**
 * Lit une activation de nature de recettes telle qu'elle était enregistrée : une activation supprimée n'a plus
 * ses relations, mais son instantané enregistré les garde.
 */
public class ReaderNatureRecettesExerciceAvantModification {

	private final NSDictionary snapshot;

	public ReaderNatureRecettesExerciceAvantModification(EONatureRecettesExercice natureRecettesExercice) {
		snapshot = natureRecettesExercice.editingContext().committedSnapshotForObject(natureRecettesExercice);
	}

	/** L'année de l'exercice. */
	public Integer exercice() {
		return ((EOExercice) snapshot.valueForKey(EONatureRecettesExercice.TO_EXERCICE_KEY)).exeExercice();
	}

	public EONatureRecettes natureRecettes() {
		return (EONatureRecettes) snapshot.valueForKey(EONatureRecettesExercice.TO_NATURE_RECETTES_KEY);
	}
}
