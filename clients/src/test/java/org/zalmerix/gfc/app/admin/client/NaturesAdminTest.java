/*
 * Tests ADNATU, where each kind of nature has a pair of tables: expense natures use tables 0 and
 * 1, revenue natures tables 2 and 3, and the second table of each pair carries the active checkbox
 * per exercise in column 1. The test activates expense nature row 2 and deactivates revenue nature
 * row 0 on 2025, then saves. It checks the stored rows and the two NATURE_MODIFIEE messages in the
 * server outbox, one per change. It then checks that Annuler drops an unsaved change without any
 * new message, and that the activation survives a reopening.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Natures de dépenses et de recettes (ADNATU) : activer et désactiver sur un exercice, Enregistrer (un évènement
 * NATURE_MODIFIEE par changement, puis les lignes), Annuler, Fermer.
 */
class NaturesAdminTest {

	private static final String TITRE = "Administration des natures de dépenses et de recettes";

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	/** Coche ou décoche la nature de la ligne {@code nature} sur l'exercice de la ligne {@code exercice} (2025, 2024). */
	private static void activer(List<ZEOTable> tables, int premiereTable, int nature, int exercice, boolean actif) throws Exception {
		// The nature row is selected before the checkbox is written so that the exercise table
		// refers to that nature.
		swing(() -> {
			tables.get(premiereTable).setRowSelectionInterval(nature, nature);
			// exercice is a row index, 0 for 2025 and 1 for 2024, not a year.
			tables.get(premiereTable + 1).setValueAt(actif, exercice, 1);
			return null;
		});
	}

	@Test
	void activerDesactiverEnregistrerPuisAnnuler() throws Exception {
		CommonDialog dialogue = ouvrir("ADNATU", TITRE);
		List<ZEOTable> tables = composants(dialogue, ZEOTable.class);
		activer(tables, 0, 2, 0, true);
		activer(tables, 2, 0, 0, false);
		cliquer(dialogue, "Enregistrer");

		assertTrue(lignes("NatureDepensesExercice").stream().anyMatch(l -> l.get("idNatureDepenses").equals(3) && l.get("exeOrdre").equals(2025)));
		assertFalse(lignes("NatureRecettesExercice").stream().anyMatch(l -> l.get("idNatureRecettes").equals(1) && l.get("exeOrdre").equals(2025)));
		// The same outbox list is checked again after Annuler and a second save; its size staying
		// at 2 shows that nothing was emitted for the cancelled change.
		List<Map<String, Object>> outbox = ServeurApplication.instance().outbox();
		assertEquals(2, outbox.size());
		assertEquals("NATURE_MODIFIEE", outbox.get(0).get("topic"));
		ObjectMapper mapper = new ObjectMapper();
		// Each message is a JSON string; the pointer paths under /ancienneValeur and
		// /nouvelleValeur read the state before and after the change.
		JsonNode depense = mapper.readTree((String) outbox.get(0).get("message"));
		assertEquals("3", depense.at("/nouvelleValeur/code").asText());
		assertFalse(depense.at("/ancienneValeur/actif").asBoolean());
		assertTrue(depense.at("/nouvelleValeur/actif").asBoolean());
		JsonNode recette = mapper.readTree((String) outbox.get(1).get("message"));
		assertEquals("RECETTE", recette.at("/ancienneValeur/type").asText());
		assertEquals(2025, recette.at("/ancienneValeur/exercice").asInt());
		assertFalse(recette.at("/nouvelleValeur/actif").asBoolean());
		// persId is read as a Number and widened to long, so the check holds whether it was stored
		// as an Integer or a Long.
		assertEquals(101L, ((Number) outbox.get(1).get("persId")).longValue());

		// Annuler : la nature 1 décochée sur 2025 reste active
		activer(tables, 0, 0, 0, false);
		cliquer(dialogue, "Annuler");
		// After Annuler, expense nature row 0 is ticked again on 2025, so the second save finds
		// nothing to change.
		assertEquals(Boolean.TRUE, swing(() -> tables.get(1).getValueAt(0, 1)));
		cliquer(dialogue, "Enregistrer");
		assertTrue(lignes("NatureDepensesExercice").stream().anyMatch(l -> l.get("idNatureDepenses").equals(1) && l.get("exeOrdre").equals(2025)));
		assertEquals(2, outbox.size());

		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());

		CommonDialog rouvert = ouvrir("ADNATU", TITRE);
		List<ZEOTable> relues = composants(rouvert, ZEOTable.class);
		swing(() -> {
			// Row 2 is the expense nature activated earlier; its 2025 line must still be ticked
			// after the reopening.
			relues.get(0).setRowSelectionInterval(2, 2);
			return null;
		});
		assertEquals(Boolean.TRUE, swing(() -> relues.get(1).getValueAt(0, 1)));
		cliquer(rouvert, "Fermer");
		attendre(() -> !rouvert.isShowing());
	}
}
