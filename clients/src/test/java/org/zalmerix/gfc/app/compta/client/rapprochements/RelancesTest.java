/*
 * Tests the recovery reminders screen for one recette: the first reminder created gets level 1 and
 * the recette's remaining amount, its label is changed, and a second reminder gets the next level.
 * All steps run in one test against the application started for "comptable". Results are read from
 * the stored RecRecetteRelance rows through relances(), which keeps only those of recette 130110.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.lignes;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Relances des recettes (menu Recouvrements) : création au niveau suivant, modification.
 */
class RelancesTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void creerEtModifierDesRelances() throws Exception {
		Dialog fenetre = ouvrir("RELANCE", "Relances des recettes");
		List<JTable> tables = swing(() -> composants(fenetre, JTable.class));
		// The list is complete once it shows as many rows as there are ComptaRecette rows.
		attendre(() -> tables.get(0).getRowCount() == lignes("ComptaRecette").size());
		swing(() -> {
			// la recette n° 20 (130110), dernière par numéro
			tables.get(0).setRowSelectionInterval(tables.get(0).getRowCount() - 1, tables.get(0).getRowCount() - 1);
			return null;
		});
		cliquer(fenetre, "Nouvelle relance");
		Dialog saisie = fenetre("Création d'une relance");
		// Saves with the defaults the creation dialog proposes.
		cliquer(saisie, "Enregistrer");
		attendre(() -> relances().size() == 1);
		Map<String, Object> premiere = relances().get(0);
		// The first reminder of a recette with none is level 1.
		assertEquals(1, premiere.get("trlOrdre"));
		BigDecimal reste = (BigDecimal) lignes("ComptaEcritureDetail").stream().filter(d -> Integer.valueOf(130130).equals(d.get("ecdOrdre"))).findFirst().orElseThrow()
				.get("ecdResteEmarger");
		assertEquals(0, reste.compareTo((BigDecimal) premiere.get("rerMont")), "montant : le reste à recouvrer de la recette");
		assertEquals("Lettre de rappel", premiere.get("rerLibelle"));

		// The second table lists the reminders of the selected recette; the only one is selected.
		swing(() -> {
			tables.get(1).setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(fenetre, "Modifier");
		Dialog modification = fenetre("Modification d'une relance");
		swing(() -> {
			JTextField libelle = composants(modification, JTextField.class).get(0);
			libelle.setText("Rappel avant mise en demeure");
			// postActionEvent commits the field as Enter would, so the new label reaches the
			// edited reminder before saving.
			libelle.postActionEvent();
			return null;
		});
		cliquer(modification, "Enregistrer");
		attendre(() -> "Rappel avant mise en demeure".equals(relances().get(0).get("rerLibelle")));

		cliquer(fenetre, "Nouvelle relance");
		cliquer(fenetre("Création d'une relance"), "Enregistrer");
		attendre(() -> relances().size() == 2);
		assertEquals(2, relances().get(1).get("trlOrdre"), "la relance suivante est une mise en demeure");
		cliquer(fenetre, "Fermer");
	}

	private static List<Map<String, Object>> relances() {
		// recId is matched as an Integer; rows are returned in the order lignes gives them, which
		// the index-based checks above rely on.
		return lignes("RecRecetteRelance").stream().filter(r -> Integer.valueOf(130110).equals(r.get("recId"))).toList();
	}
}
