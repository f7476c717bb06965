/*
 * Drives the spending destinations screen ADACTLOD and checks the DestinationDepense and
 * DestinationDepenseExercice rows. A fresh dialog is opened before each test and closed after it;
 * the deletion test reopens it to reload the tree. selectionner expands the whole tree, then
 * selects a code, in this dialog or in the successor chooser. cocher edits the year table, whose
 * rows and columns are laid out in its own comment. The tests cover adding and deleting, deep
 * duplication, activation that needs a successor, budget flags and printing.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.destin.ctrl.DestinTreeNode;
import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Destinations de dépenses (ADACTLOD) : ajout (type selon le niveau), suppression et ses refus, duplication en
 * profondeur, activation et désactivation sur un exercice avec successeur, saisie budgétaire et édition du budget,
 * impression.
 */
class DestinationsDepensesTest {

	/**
	 * Must equal the dialog title exactly.
	 */
	private static final String TITRE = "Destinations de dépenses";
	private CommonDialog dialogue;

	@BeforeAll
	static void demarrer() throws Exception {
		// Reuses the client if another class booted it first.
		AdminTestSupport.demarrer("admin");
	}

	@BeforeEach
	void ouvrirEcran() {
		dialogue = ouvrir("ADACTLOD", TITRE);
	}

	@AfterEach
	void fermer() {
		cliquer(dialogue, "Fermer");
		// The close click is queued, so the method waits until the dialog is hidden.
		attendre(() -> !dialogue.isShowing());
	}

	private static Map<String, Object> destination(String code) {
		// First row with this code, or null. After a duplication, several rows share the same
		// code.
		return lignes("DestinationDepense").stream().filter(l -> code.equals(l.get("code"))).findFirst().orElse(null);
	}

	private static Map<String, Object> surExercice(String code, int exercice) {
		// The code must exist, or reading the id from a null row throws.
		Object id = destination(code).get("idDestinationDepense");
		return lignes("DestinationDepenseExercice").stream().filter(l -> id.equals(l.get("idDestinationDepense")) && l.get("exeOrdre").equals(exercice))
				.findFirst().orElse(null);
	}

	/** Sélectionne la destination de ce code dans l'arbre de la fenêtre (tout déplié). */
	private static void selectionner(CommonDialog fenetre, String code) throws Exception {
		ZTree arbre = composants(fenetre, ZTree.class).get(0);
		swing(() -> {
			// A first pass expands everything. getRowCount is read again on each pass, so nested
			// children are expanded too.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				arbre.expandRow(i);
			}
			// A second pass selects the first match and returns. If no row matches, it throws so
			// the test stops at once.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				TreePath chemin = arbre.getPathForRow(i);
				if (code.equals(((DestinTreeNode) chemin.getLastPathComponent()).getDestination().code())) {
					arbre.setSelectionPath(chemin);
					return null;
				}
			}
			throw new AssertionError("Pas de destination " + code);
		});
	}

	/** Coche ou décoche une case de l'annualisation (ligne 0 : 2025, 1 : 2024 ; colonne 1 activé, 2 saisie, 3 édition). */
	private void cocher(int ligne, int colonne, boolean valeur) throws Exception {
		ZEOTable annualisation = composants(dialogue, ZEOTable.class).get(0);
		swing(() -> {
			// The row is selected before the cell changes, as when a user clicks it.
			annualisation.setRowSelectionInterval(ligne, ligne);
			annualisation.setValueAt(valeur, ligne, colonne);
			return null;
		});
	}

	@Test
	void ajouterSupprimerEtRefus() throws Exception {
		selectionner(dialogue, "P02");
		cliquer(dialogue, "Ajouter");
		saisir(dialogue, "Code", "A022");
		saisir(dialogue, "Libellé", "Valorisation");
		saisir(dialogue, "Abréviation", "Valo.");
		saisir(dialogue, "Ordre affichage", "2");
		cliquer(dialogue, "Enregistrer");
		Map<String, Object> ajoutee = destination("A022");
		// A destination added under P02 gets level 1, P02 as its parent and idLolfType 2.
		assertEquals(1, ajoutee.get("niveau"));
		assertEquals(destination("P02").get("idDestinationDepense"), ajoutee.get("idDestinationDepensePere"));
		assertEquals(2, ajoutee.get("idLolfType"));

		// Reopening reloads the tree from the saved data.
		fermer();
		ouvrirEcran();
		selectionner(dialogue, "P01");
		cliquer(dialogue, "Supprimer");
		// P01 has children, so its deletion is refused with this message.
		assertTrue(dernierMessage().endsWith("Impossible de supprimer une destination qui a des sous-destinations."), dernierMessage());
		selectionner(dialogue, "A022");
		cliquer(dialogue, "Supprimer");
		// Here deletion removes the row from the store entirely.
		assertNull(destination("A022"));
	}

	@Test
	void dupliquerEnProfondeur() throws Exception {
		selectionner(dialogue, "A012");
		cliquer(dialogue, "Dupliquer");
		cliquer(dialogue, "Enregistrer");
		List<Object> niveaux = lignes("DestinationDepense").stream().filter(l -> "A012".equals(l.get("code"))).map(l -> l.get("niveau"))
				.collect(Collectors.toList());
		// After saving, three rows carry the code A012, at levels 1, 2 and 3 in store order.
		assertEquals(List.of(1, 2, 3), niveaux);
	}

	@Test
	void activationSuccesseurEtDesactivation() throws Exception {
		selectionner(dialogue, "A021");
		// Row 0 (2025), column 1: A021 is activated on 2025.
		cocher(0, 1, true);
		cliquer(dialogue, "Enregistrer");
		assertNotNull(surExercice("A021", 2025));

		selectionner(dialogue, "A011");
		// Deactivating A011 on 2025 first requires a successor on 2024, the last active year.
		cocher(0, 1, false);
		assertTrue(dernierMessage().contains("successeur sur le dernier exercice actif 2024"), dernierMessage());
		// A011 is activated on 2024 (row 1), then A012 is chosen as its successor in the chooser
		// dialog.
		cocher(1, 1, true);
		cliquerInfo(dialogue, "Rechercher");
		CommonDialog choix = fenetre("Sélection d'un programme ou action");
		selectionner(choix, "A012");
		cliquer(choix, "Ok");
		attendre(() -> !choix.isShowing());
		cliquer(dialogue, "Enregistrer");
		// The 2024 row of A011 now points to A012 as its successor.
		assertEquals(destination("A012").get("idDestinationDepense"), surExercice("A011", 2024).get("idDestinationDepenseReprise"));

		// With the successor set, deactivation on 2025 goes through and the 2025 row is deleted.
		cocher(0, 1, false);
		cliquer(dialogue, "Enregistrer");
		assertNull(surExercice("A011", 2025));
	}

	@Test
	void saisieBudgetaireEtEditionBudget() throws Exception {
		selectionner(dialogue, "P01");
		// On 2024 (row 1), column 2 sets budget entry and column 3 sets budget edition.
		cocher(1, 2, true);
		cocher(1, 3, true);
		cliquer(dialogue, "Enregistrer");
		assertEquals(Boolean.TRUE, surExercice("P01", 2024).get("saisieBudgetaire"));
		assertEquals(Boolean.TRUE, surExercice("P01", 2024).get("editionBudget"));

		selectionner(dialogue, "A012");
		// With P01 already set for budget entry on 2024, ticking it for A012 is refused with the
		// parent message.
		cocher(1, 2, true);
		assertTrue(dernierMessage().endsWith("Une destination parente est déjà définie pour la saisie budgétaire sur cet exercice."), dernierMessage());
	}

	@Test
	void impression() throws Exception {
		selectionner(dialogue, "P02");
		cliquer(dialogue, "Imprimer");
		CommonDialog impression = fenetre("Impression des programmes et actions LOLF");
		// The report is written under this fixed name. It is deleted first so attendre waits for
		// the new file.
		Path pdf = Path.of(System.getProperty("java.io.tmpdir"), "actions_dep_05.pdf");
		Files.deleteIfExists(pdf);
		cliquer(impression, "Imprimer");
		attendre(() -> Files.exists(pdf));
		try (PDDocument document = PDDocument.load(pdf.toFile())) {
			// The PDF must show P02's id as the LOLFID parameter, which proves the selected
			// destination was printed.
			assertTrue(new PDFTextStripper().getText(document).contains("LOLFID = " + destination("P02").get("idDestinationDepense")));
		}
		cliquer(impression, "Fermer");
		attendre(() -> !impression.isShowing());
	}
}
