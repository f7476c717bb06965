/*
 * Tests ADORGAN, where budget entities are shown as a tree. ouvrirEcran opens a fresh dialog
 * before each test and fermer closes it afterwards; a test that reopens mid-way calls both itself.
 * ligne, eb and surExercice read rows back through lignes to check what the screen saved. eb turns
 * a label into its idAdmEb, and surExercice finds that entity's row for one exercise. The tests
 * add and delete entities, set a structure and a budget nature through a search window, and add a
 * signatory with a limit and a prorata rate. They also toggle per-exercise options and choose a
 * successor before a deactivation.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.lbud.ctrl.LBudTreeNode;
import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.wo.ZEOSrchDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Organigramme budgétaire (ADORGAN) : ajout d'une entité sous une autre, suppression et ses refus ; structure et
 * nature de budget (numérotée par la séquence) ; signataires et leurs limites, taux de prorata (repris par les entités
 * filles actives) ; activation, options et désactivation sur un exercice avec successeur.
 */
class OrganigrammeBudgetaireTest {

	private static final String TITRE = "Organigramme budgétaire";
	/**
	 * Reassigned by ouvrirEcran before each test and closed by fermer after it, so no test
	 * inherits another's dialog.
	 */
	private CommonDialog dialogue;

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	@BeforeEach
	void ouvrirEcran() {
		dialogue = ouvrir("ADORGAN", TITRE);
	}

	@AfterEach
	void fermer() {
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}

	/**
	 * Returns the first row of the entity whose field cle equals valeur, or null. Calling equals
	 * on valeur means a row lacking the field never throws.
	 */
	private static Map<String, Object> ligne(String entite, String cle, Object valeur) {
		return lignes(entite).stream().filter(l -> valeur.equals(l.get(cle))).findFirst().orElse(null);
	}

	private static Object eb(String libelle) {
		// Throws NullPointerException when no entity has this label, since ligne then returns
		// null.
		return ligne("EntiteBudgetaire", "orgLibelle", libelle).get("idAdmEb");
	}

	private static Map<String, Object> surExercice(String libelle, int exercice) {
		// eb(libelle) is recomputed for each scanned row. A null result means the entity has no
		// row for that exercise, which the tests use to detect a deactivation.
		return lignes("EntiteBudgetaireExercice").stream().filter(l -> eb(libelle).equals(l.get("idAdmEb")) && l.get("exeOrdre").equals(exercice))
				.findFirst().orElse(null);
	}

	/** Sélectionne l'entité de ce libellé dans l'arbre de la fenêtre (tout déplié). */
	private static void selectionner(JDialog fenetre, String libelle) throws Exception {
		// Takes the first ZTree of the window, so this also serves the successor choice window.
		ZTree arbre = composants(fenetre, ZTree.class).get(0);
		swing(() -> {
			// getRowCount grows as rows are expanded, so this loop also opens the levels it
			// uncovers.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				arbre.expandRow(i);
			}
			for (int i = 0; i < arbre.getRowCount(); i++) {
				TreePath chemin = arbre.getPathForRow(i);
				// Rows are matched by the label of the node's organ. The AssertionError thrown
				// below fails the test when no row has the label.
				if (libelle.equals(((LBudTreeNode) chemin.getLastPathComponent()).getOrgan().orgLibelle())) {
					arbre.setSelectionPath(chemin);
					return null;
				}
			}
			throw new AssertionError("Pas d'entité " + libelle);
		});
	}

	private void onglet(String titre) throws Exception {
		// Tabs are chosen by title through indexOfTab rather than by position.
		JTabbedPane onglets = composant(dialogue, JTabbedPane.class, t -> true);
		swing(() -> {
			onglets.setSelectedIndex(onglets.indexOfTab(titre));
			return null;
		});
	}

	/** Choisit l'élément de ce texte dans la n-ième liste déroulante de l'écran. */
	private void choisir(int liste, String texte) throws Exception {
		// liste counts every JComboBox in the order that composants returns them, so indexes 1 to
		// 5 in the tests depend on that order.
		JComboBox<?> combo = composants(dialogue, JComboBox.class).get(liste);
		swing(() -> {
			combo.setSelectedItem(texte);
			return null;
		});
	}

	/** Modifie une cellule de l'annualisation (ligne 0 : 2025, 1 : 2024). */
	private void annualisation(int ligne, int colonne, Object valeur) throws Exception {
		// Table 0 is the annualisation; the row is selected before the cell is written, as a user
		// editing that exercise's line would do.
		ZEOTable table = composants(dialogue, ZEOTable.class).get(0);
		swing(() -> {
			table.setRowSelectionInterval(ligne, ligne);
			table.setValueAt(valeur, ligne, colonne);
			return null;
		});
	}

	@Test
	void ajouterSupprimerEtRefus() throws Exception {
		// IUT is selected first so that the new entity is created beneath it. The checks expect
		// level 3, orgUb copied as IUT, and IUT as parent.
		selectionner(dialogue, "IUT");
		cliquer(dialogue, "Ajouter");
		saisir(dialogue, "Code", "CELL");
		saisir(dialogue, "Libellé", "Cellule");
		cliquer(dialogue, "Enregistrer");
		Map<String, Object> ajoutee = ligne("EntiteBudgetaire", "orgLibelle", "Cellule");
		assertEquals(3, ajoutee.get("orgNiveau"));
		assertEquals("CELL", ajoutee.get("orgCr"));
		assertEquals("IUT", ajoutee.get("orgUb"));
		assertEquals(eb("IUT"), ajoutee.get("orgPere"));

		// Closing and reopening makes the deletions run on a fresh screen that includes the saved
		// entity.
		fermer();
		ouvrirEcran();
		selectionner(dialogue, "Établissement");
		cliquer(dialogue, "Supprimer");
		// Établissement has children, so its deletion is refused; Cellule has none and its row
		// disappears.
		assertTrue(dernierMessage().endsWith("Impossible de supprimer une entité budgétaire qui a des entités filles."), dernierMessage());
		selectionner(dialogue, "Cellule");
		cliquer(dialogue, "Supprimer");
		assertNull(ligne("EntiteBudgetaire", "orgLibelle", "Cellule"));
	}

	@Test
	void structureEtNatureDeBudget() throws Exception {
		selectionner(dialogue, "Laboratoire 1");
		cliquerInfo(dialogue, "Rechercher une structure");
		// The structure search opens as its own ZEOSrchDialog window, found among all windows once
		// it shows.
		attendre(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ZEOSrchDialog && w.isShowing()));
		ZEOSrchDialog recherche = (ZEOSrchDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof ZEOSrchDialog && w.isShowing()).findFirst().get();
		swing(() -> {
			composant(recherche, JTextField.class, t -> true).setText("iut");
			return null;
		});
		// The first button of the search window is clicked through invokeLater followed by sync,
		// not through cliquer.
		SwingUtilities.invokeLater(() -> composants(recherche, JButton.class).get(0).doClick());
		sync();
		swing(() -> {
			composant(recherche, ZEOTable.class, t -> true).setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(recherche, "Ok");
		attendre(() -> !recherche.isShowing());
		// Combo 1 takes the budget nature. The saved nature row is then found through the entity's
		// onbId and must carry tnbId 2 and sequence number 2.
		choisir(1, "Budget annexe");
		cliquer(dialogue, "Enregistrer");

		Map<String, Object> labo = ligne("EntiteBudgetaire", "orgLibelle", "Laboratoire 1");
		assertEquals("20", labo.get("cStructure"));
		Map<String, Object> natureBudget = ligne("EntiteBudgetaireNatureBudget", "onbId", labo.get("onbId"));
		assertEquals(2, natureBudget.get("tnbId"));
		assertEquals(2, natureBudget.get("onbSequence"));
	}

	@Test
	void signatairesEtProratas() throws Exception {
		selectionner(dialogue, "UFR Sciences");
		onglet("Signataires");
		// Combos 2 and 3 pick the individual and the signatory role before the add on the
		// exercise.
		choisir(2, "PETIT Claire");
		choisir(3, "DELEGATAIRE");
		cliquerInfo(dialogue, "Ajouter le signataire sur l'exercice");
		ZEOTable signataires = composants(dialogue, ZEOTable.class).get(1);
		swing(() -> {
			// Row 1 is taken as the new signatory, so the expense-nature limit set next applies to
			// it.
			signataires.setRowSelectionInterval(1, 1);
			return null;
		});
		choisir(4, "Investissement");
		saisir(dialogue, "Montant max TTC", "1500");
		cliquerInfo(dialogue, "Limiter le signataire sur la nature de dépenses");
		onglet("Proratas");
		// Combo 5 picks the rate 50. Adding it also adds it to the active child entities, so
		// Laboratoire 1 must hold it too.
		choisir(5, "50");
		cliquerInfo(dialogue, "Ajouter le taux sur l'exercice (et aux entités filles actives)");
		cliquer(dialogue, "Enregistrer");

		// The signatory is found by noIndividu 3. Calling equals on the Integer keeps rows without
		// that field from throwing.
		Map<String, Object> signataire = lignes("EntiteBudgetaireSignataire").stream().filter(l -> Integer.valueOf(3).equals(l.get("noIndividu"))).findFirst().get();
		assertEquals(eb("UFR Sciences"), signataire.get("idAdmEb"));
		assertEquals(2025, signataire.get("exeOrdre"));
		Map<String, Object> limite = ligne("EntiteBudgetaireSignataireNatdep", "idAdmEbSignataire", signataire.get("idAdmEbSignataire"));
		assertEquals(3, limite.get("idNatureDepenses"));
		// compareTo avoids a false failure caused by a different BigDecimal scale.
		assertEquals(0, new BigDecimal("1500").compareTo((BigDecimal) limite.get("maxMontantTtc")));
		// The expected list follows the order of the stored EntiteBudgetaireProrata rows: UFR
		// Sciences first, then Laboratoire 1.
		List<Object> avecTaux50 = lignes("EntiteBudgetaireProrata").stream().filter(l -> Integer.valueOf(2).equals(l.get("tapId"))).map(l -> l.get("idAdmEb"))
				.collect(Collectors.toList());
		assertEquals(List.of(eb("UFR Sciences"), eb("Laboratoire 1")), avecTaux50);
	}

	@Test
	void exercicesOptionsEtSuccesseur() throws Exception {
		selectionner(dialogue, "Département");
		// Row 0 is 2025. Columns 1 to 3 take booleans and columns 4 and 5 take the texts OUI and
		// NON; the checks below read the stored flags and type ids.
		annualisation(0, 1, true);
		annualisation(0, 2, true);
		annualisation(0, 3, true);
		annualisation(0, 4, "OUI");
		annualisation(0, 5, "NON");
		cliquer(dialogue, "Enregistrer");
		Map<String, Object> dept = surExercice("Département", 2025);
		assertEquals(Boolean.TRUE, dept.get("saisieBudgetaire"));
		assertEquals(Boolean.TRUE, dept.get("limitativeAE"));
		assertEquals(3, dept.get("tyetIdOpAutorisees"));
		assertEquals(4, dept.get("tyetIdCanalObligatoire"));

		// The first uncheck of 2025 is met with a message asking for a successor on 2024, the last
		// active exercise.
		annualisation(0, 1, false);
		assertTrue(dernierMessage().contains("successeur sur le dernier exercice actif 2024"), dernierMessage());
		swing(() -> {
			// Row 1 is 2024. Its successor is then picked in a separate line-selection window,
			// using the same tree helper.
			composants(dialogue, ZEOTable.class).get(0).setRowSelectionInterval(1, 1);
			return null;
		});
		cliquerInfo(dialogue, "Rechercher");
		CommonDialog choix = fenetre("Sélection d'une ligne budgétaire");
		selectionner(choix, "UFR Sciences");
		cliquer(choix, "Ok");
		attendre(() -> !choix.isShowing());
		cliquer(dialogue, "Enregistrer");
		assertEquals(eb("UFR Sciences"), surExercice("Département", 2024).get("idAdmEbReprise"));
		// Once the successor is saved, unchecking 2025 goes through: the 2025 row is removed and
		// the 2024 row stays.
		annualisation(0, 1, false);
		cliquer(dialogue, "Enregistrer");
		assertNull(surExercice("Département", 2025));
		assertNotNull(surExercice("Département", 2024));
	}
}
