/*
 * Drives the exercise dialog ADEXER and checks both its table and the rows that lignes("Exercice")
 * returns. The test moves 2025 from Ouvert to state R and moves 2024 on to closed state C. It then
 * reopens the dialog and expects 2025 first, labelled Restreint.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Exercices (ADEXER) : la liste et l'état de chaque exercice ; un exercice passe à l'état suivant (enregistré), un
 * exercice clos ne change plus.
 */
class ExercicesAdminTest {

	private static final String TITRE = "Administration des exercices";

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	/**
	 * Takes the first Exercice row whose exeExercice equals the given int and returns its exeStat.
	 * orElseThrow fails the test when no row has that exercise.
	 */
	private static String etat(int exercice) {
		return (String) lignes("Exercice").stream().filter(l -> l.get("exeExercice").equals(exercice)).findFirst().orElseThrow().get("exeStat");
	}

	private static void selectionner(ZEOTable table, int ligne) throws Exception {
		swing(() -> {
			table.setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	@Test
	void passerALEtatSuivantPuisClos() throws Exception {
		CommonDialog dialogue = ouvrir("ADEXER", TITRE);
		ZEOTable table = composants(dialogue, ZEOTable.class).get(0);
		// Row 0 holds 2025, as the check after the reopening confirms, so it must read Ouvert
		// before any transition.
		assertEquals("Ouvert", swing(() -> table.getValueAt(0, 1)));
		selectionner(table, 0);
		cliquer(dialogue, "État suivant");
		assertEquals("R", etat(2025));

		// Row 1 holds 2024; moving it on closes it, and the last message must say so.
		selectionner(table, 1);
		cliquer(dialogue, "État suivant");
		assertTrue(dernierMessage().contains("L'exercice 2024 est clos"), dernierMessage());
		assertEquals("C", etat(2024));
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());

		CommonDialog rouvert = ouvrir("ADEXER", TITRE);
		ZEOTable relue = composants(rouvert, ZEOTable.class).get(0);
		assertEquals(2025, swing(() -> relue.getValueAt(0, 0)));
		assertEquals("Restreint", swing(() -> relue.getValueAt(0, 1)));
		cliquer(rouvert, "Fermer");
		attendre(() -> !rouvert.isShowing());
	}
}
