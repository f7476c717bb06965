/*
 * Tests ADACTLOR: a tree of revenue origins, with an annualisation table for the selected origin.
 * Each test opens a fresh dialog in ouvrirEcran and closes it in fermer. origine and surExercice
 * read back the OrigineRecette and OrigineRecetteExercice rows to check what was saved.
 * arbreParExercice carries Order(1) and runs first, because it expects A21 to be active only on
 * 2024; the other tests have no @Order and run after it. The tests cover adding and its checks,
 * deletion, activation per exercise, the budget entry and budget edition flags, successor choice,
 * and the printed report.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.originerecette.ctrl.OrigineRecetteTreeNode;
import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Origines de recettes (ADACTLOR) : arbre par exercice, recherche, ajout d'une sous-origine, enregistrement et ses
 * contrôles, suppression, activation et désactivation sur un exercice, saisie budgétaire, édition budget,
 * successeur, impression.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OriginesRecettesTest {

	private static final String TITRE = "Origines de recettes";
	/**
	 * Reassigned before each test and closed after it.
	 */
	private CommonDialog dialogue;

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	@BeforeEach
	void ouvrirEcran() {
		dialogue = ouvrir("ADACTLOR", TITRE);
	}

	@AfterEach
	void fermer() {
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}

	/**
	 * Returns the first OrigineRecette row with this code, or null.
	 */
	private static Map<String, Object> origine(String code) {
		return lignes("OrigineRecette").stream().filter(l -> code.equals(l.get("code"))).findFirst().orElse(null);
	}

	private static Map<String, Object> surExercice(String code, int exercice) {
		// Throws NullPointerException for an unknown code, because origine returns null. Returns
		// null when the origin has no row for the exercise.
		Object id = origine(code).get("idOrigineRecette");
		return lignes("OrigineRecetteExercice").stream().filter(l -> id.equals(l.get("idOrigineRecette")) && l.get("exeOrdre").equals(exercice))
				.findFirst().orElse(null);
	}

	/**
	 * Shorthand for the main dialog; the static overload also serves the successor choice window.
	 */
	private void selectionner(String code) throws Exception {
		selectionner(dialogue, code);
	}

	/** Sélectionne l'origine de ce code dans l'arbre de la fenêtre (tout déplié). */
	private static void selectionner(CommonDialog fenetre, String code) throws Exception {
		// Takes the first ZTree of the given window.
		ZTree arbre = composants(fenetre, ZTree.class).get(0);
		swing(() -> {
			// getRowCount grows while rows expand, so nested origins become visible before the
			// search.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				arbre.expandRow(i);
			}
			for (int i = 0; i < arbre.getRowCount(); i++) {
				TreePath chemin = arbre.getPathForRow(i);
				// Matches the origin code of each OrigineRecetteTreeNode; the AssertionError below
				// fails the test when the code is absent.
				if (code.equals(((OrigineRecetteTreeNode) chemin.getLastPathComponent()).getOrigine().code())) {
					arbre.setSelectionPath(chemin);
					return null;
				}
			}
			throw new AssertionError("Pas d'origine " + code);
		});
	}

	private String selection() throws Exception {
		ZTree arbre = composants(dialogue, ZTree.class).get(0);
		// Throws NullPointerException when nothing is selected, because
		// getLastSelectedPathComponent then returns null.
		return swing(() -> ((OrigineRecetteTreeNode) arbre.getLastSelectedPathComponent()).getOrigine().code());
	}

	/** Coche ou décoche une case de l'annualisation (ligne 0 : 2025, 1 : 2024 ; colonne 1 activé, 2 saisie, 3 édition). */
	private void cocher(int ligne, int colonne, boolean valeur) throws Exception {
		// Table 0 of the dialog is the annualisation; the row is selected before the cell is
		// written.
		ZEOTable annualisation = composants(dialogue, ZEOTable.class).get(0);
		swing(() -> {
			annualisation.setRowSelectionInterval(ligne, ligne);
			annualisation.setValueAt(valeur, ligne, colonne);
			return null;
		});
	}

	private void nouvelleSousOrigine(String pere, String code, String libelle, String abreviation, String ordre) throws Exception {
		// The parent is selected first so that Ajouter creates the new origin beneath it; all four
		// fields are typed before the single save.
		selectionner(pere);
		cliquer(dialogue, "Ajouter");
		saisir(dialogue, "Code", code);
		saisir(dialogue, "Libellé", libelle);
		saisir(dialogue, "Abréviation", abreviation);
		saisir(dialogue, "Ordre affichage", ordre);
		cliquer(dialogue, "Enregistrer");
	}

	@Test
	void ajouterEnregistrerSupprimer() throws Exception {
		// A child of A12 is expected at level 2, with A12 as parent and a uuid filled in on save.
		nouvelleSousOrigine("A12", "A121", "Alternance", "Altern.", "1");
		Map<String, Object> ajoutee = origine("A121");
		assertEquals(2, ajoutee.get("niveau"));
		assertEquals(origine("A12").get("idOrigineRecette"), ajoutee.get("idOrigineRecettePere"));
		assertNotNull(ajoutee.get("uuid"));

		fermer();
		ouvrirEcran();
		selectionner("A121");
		cliquer(dialogue, "Supprimer");
		assertNull(origine("A121"));
	}

	@Test
	void controlesALEnregistrement() throws Exception {
		// With no tree selection, Ajouter creates a top-level origin, which the checks below
		// expect at level 0.
		ZTree arbre = composants(dialogue, ZTree.class).get(0);
		swing(() -> {
			arbre.clearSelection();
			return null;
		});
		cliquer(dialogue, "Ajouter");
		saisir(dialogue, "Code", "P1");
		saisir(dialogue, "Libellé", "Formation");
		saisir(dialogue, "Abréviation", "Form.");
		// The display order must lie strictly between 0 and 1000: both 0 and 1000 are refused, and
		// 3 gets past this check.
		saisir(dialogue, "Ordre affichage", "0");
		cliquer(dialogue, "Enregistrer");
		assertTrue(dernierMessage().endsWith("Vous devez indiquer un ordre d'affichage supérieur à 0."), dernierMessage());
		saisir(dialogue, "Ordre affichage", "1000");
		cliquer(dialogue, "Enregistrer");
		assertTrue(dernierMessage().endsWith("Vous devez indiquer un ordre d'affichage inférieur à 1000."), dernierMessage());
		saisir(dialogue, "Ordre affichage", "3");
		cliquer(dialogue, "Enregistrer");
		// With a valid order, the duplicate code P1 at the same level is refused.
		assertTrue(dernierMessage().contains("Un code origine identique ('P1') existe déjà au même niveau"), dernierMessage());

		saisir(dialogue, "Code", "P3");
		cliquer(dialogue, "Enregistrer");
		// With code P3 a message reports the duplicate label, yet the rows checked next show that
		// P3 was stored at level 0 with order 3.
		assertTrue(dernierMessage().contains("même libellé ('Formation') existe déjà au même niveau"), dernierMessage());
		assertEquals(0, origine("P3").get("niveau"));
		assertEquals(3, origine("P3").get("ordreAffichage"));

		saisir(dialogue, "Libellé", "Autre");
		// Annuler drops the unsaved label change, so the stored label stays Formation.
		cliquer(dialogue, "Annuler");
		assertEquals("Formation", origine("P3").get("libelle"));
	}

	/** En premier : A21 n'est active que sur 2024 dans les données. */
	@Test
	@Order(1)
	void arbreParExercice() throws Exception {
		ZTree arbre = composants(dialogue, ZTree.class).get(0);
		JComboBox<?> exercices = composant(dialogue, JComboBox.class, c -> true);
		selectionner("A21");
		// A21 does not match the qualifier on the exercise shown at first, and matches once 2024
		// is chosen.
		assertFalse(swing(() -> ((OrigineRecetteTreeNode) arbre.getLastSelectedPathComponent()).isMatchingQualifier()));
		swing(() -> {
			exercices.setSelectedItem("2024");
			return null;
		});
		selectionner("A21");
		assertTrue(swing(() -> ((OrigineRecetteTreeNode) arbre.getLastSelectedPathComponent()).isMatchingQualifier()));
		swing(() -> {
			exercices.setSelectedItem("2025");
			// After switching back to 2025 and clicking the dialog's checkbox, only P1, A11, A12
			// and P2 are listed, so A21 is no longer shown.
			composant(dialogue, JCheckBox.class, c -> true).doClick();
			return null;
		});
		List<String> codes = swing(() -> {
			List<String> visibles = new ArrayList<>();
			// Rows are expanded inside the same loop that reads them, so children are listed in
			// display order as they appear.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				arbre.expandRow(i);
				visibles.add(((OrigineRecetteTreeNode) arbre.getPathForRow(i).getLastPathComponent()).getOrigine().code());
			}
			return visibles;
		});
		assertEquals(List.of("P1", "A11", "A12", "P2"), codes);
	}

	@Test
	void rechercheDansLArbre() throws Exception {
		// Searching Form twice goes from P1 to A11, the next match in tree order.
		saisir(dialogue, "Rechercher", "Form");
		cliquerInfo(dialogue, "Rechercher/suivant");
		assertEquals("P1", selection());
		cliquerInfo(dialogue, "Rechercher/suivant");
		assertEquals("A11", selection());
	}

	@Test
	void activerEtDesactiverSurUnExercice() throws Exception {
		selectionner("A21");
		// Ticking 2025 for A21 and saving creates its 2025 row.
		cocher(0, 1, true);
		cliquer(dialogue, "Enregistrer");
		assertNotNull(surExercice("A21", 2025));

		selectionner("P1");
		// Unchecking P1 on 2025 stops at the successor message, and its 2025 row remains.
		cocher(0, 1, false);
		assertTrue(dernierMessage().contains("successeur sur le dernier exercice actif 2024"), dernierMessage());
		assertNotNull(surExercice("P1", 2025));

		selectionner("A12");
		// A12 is unchecked and saved without that message, and its 2025 row is removed.
		cocher(0, 1, false);
		cliquer(dialogue, "Enregistrer");
		assertNull(surExercice("A12", 2025));
	}

	@Test
	void saisieBudgetaireEtEditionBudget() throws Exception {
		selectionner("P2");
		// Column 2 is budget entry and column 3 is budget edition; both are saved as TRUE on 2025.
		cocher(0, 2, true);
		cocher(0, 3, true);
		cliquer(dialogue, "Enregistrer");
		assertEquals(Boolean.TRUE, surExercice("P2", 2025).get("saisieBudgetaire"));
		assertEquals(Boolean.TRUE, surExercice("P2", 2025).get("editionBudget"));

		selectionner("P1");
		// Budget entry set on P1 for 2024 leaves A11 at FALSE, and A11 then cannot take it because
		// a parent already has it on that exercise.
		cocher(1, 2, true);
		cliquer(dialogue, "Enregistrer");
		assertEquals(Boolean.TRUE, surExercice("P1", 2024).get("saisieBudgetaire"));
		assertEquals(Boolean.FALSE, surExercice("A11", 2024).get("saisieBudgetaire"));

		selectionner("A11");
		cocher(1, 2, true);
		assertTrue(dernierMessage().endsWith("Une origine parente est déjà définie pour la saisie budgétaire sur cet exercice."), dernierMessage());
	}

	@Test
	void successeurChoisiPuisSupprime() throws Exception {
		selectionner("A12");
		// Row 1 (2024) is ticked before P2 is chosen as successor in the separate selection
		// window.
		cocher(1, 1, true);
		cliquerInfo(dialogue, "Rechercher");
		CommonDialog choix = fenetre("Sélection d'un programme ou action");
		selectionner(choix, "P2");
		cliquer(choix, "Ok");
		attendre(() -> !choix.isShowing());
		cliquer(dialogue, "Enregistrer");
		assertEquals(origine("P2").get("idOrigineRecette"), surExercice("A12", 2024).get("idOrigineRecetteReprise"));

		// Supprimer l'association clears the successor, which is saved as null.
		cliquerInfo(dialogue, "Supprimer l'association");
		cliquer(dialogue, "Enregistrer");
		assertNull(surExercice("A12", 2024).get("idOrigineRecetteReprise"));
	}

	@Test
	void impressionDesOrigines() throws Exception {
		selectionner("P2");
		cliquer(dialogue, "Imprimer");
		CommonDialog impression = fenetre("Impression des programmes et actions LOLF");
		// The report is expected as actions_dep_05.pdf in the temporary directory; deleting it
		// first means the wait below only succeeds on a file written by this click.
		Path pdf = Path.of(System.getProperty("java.io.tmpdir"), "actions_dep_05.pdf");
		Files.deleteIfExists(pdf);
		cliquer(impression, "Imprimer");
		attendre(() -> Files.exists(pdf));
		String contenu;
		// PDFBox extracts the text, which must hold the report name and a LOLFID equal to P2's id.
		try (PDDocument document = PDDocument.load(pdf.toFile())) {
			contenu = new PDFTextStripper().getText(document);
		}
		assertTrue(contenu.contains("actions_dep_05.jasper"), contenu);
		assertTrue(contenu.contains("LOLFID = " + origine("P2").get("idOrigineRecette")));
		cliquer(impression, "Fermer");
		attendre(() -> !impression.isShowing());
	}
}
