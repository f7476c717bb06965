/*
 * Checks the main window and the startup actions under "comptable". @Order fixes the sequence
 * because the tests share one client: changerDExercice switches to 2025 and then back to the
 * following exercise, choisirLaComptabilite changes the current accounting, and quitter, with
 * order 9, disposes the main window and so must run last. Toolbar labels are read from
 * fenetre.myToolBar in component-tree order: index 1 is the year, index 2 the status.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;

/**
 * Démarrage sous l'utilisateur qui a toutes les fonctions : fenêtre principale, exercice et comptabilité en cours,
 * A propos, journal, utilisateurs connectés, analyse des problèmes de données, Quitter.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DemarrageComptaTest {

	/**
	 * Shared by every test and set once in demarrer.
	 */
	private static ApplicationClient app;
	private static Superviseur fenetre;

	@BeforeAll
	static void demarrer() {
		app = ComptaTestSupport.demarrer("comptable");
		fenetre = (Superviseur) app.getMainFrame();
	}

	private static List<String> libellesBarre() throws Exception {
		return swing(() -> composants(fenetre.myToolBar, JLabel.class).stream().map(JLabel::getText).toList());
	}

	@Test
	@Order(1)
	void fenetrePrincipaleSelonLesDroits() throws Exception {
		assertTrue(entree("Administration", "Formules du bilan").isEnabled());
		assertTrue(entree("Impressions", "Plan comptable").isEnabled());
		assertTrue(entree("Fichier", "Quitter").isEnabled());
		// Expects the open exercise 2026, whose year label has the green background checked on the
		// next line.
		assertEquals(List.of("Exercice en cours :", " 2026 ", "Ouvert"), libellesBarre());
		assertEquals(Colors.green_100.asColor(), swing(() -> composants(fenetre.myToolBar, JLabel.class).get(1).getBackground()));
		assertTrue(swing(() -> composants(fenetre.getContentPane(), JLabel.class).stream().map(JLabel::getText).toList())
				.contains("gfc-Compta - 4.0.0 - GFC_COMPTA_SUBSTITUT - EUR"));
		// The content pane's input map binds control Q to the action key "LC0001".
		assertEquals("LC0001", swing(() -> ((JComponent) fenetre.getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.get(KeyStroke.getKeyStroke("control Q"))));
	}

	@Test
	@Order(2)
	void changerDExercice() throws Exception {
		Dialog choix = ouvrir(ZActionCtrl.ID_CHANGER_EXERCICE, "Changer d'exercice");
		swing(() -> {
			JTable table = composant(choix, JTable.class, t -> true);
			for (int i = 0; i < table.getRowCount(); i++) {
				// Selects the row whose column 0 is the Integer 2025. If several rows match, the
				// last one wins; if none match, nothing is selected.
				if (Integer.valueOf(2025).equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(choix, "Ok");
		// State is read only after the dialog has closed.
		attendre(() -> !choix.isShowing());
		assertEquals(2025, app.appUserInfo().getCurrentExerciceAsInt());
		assertEquals(" 2025 ", libellesBarre().get(1));
		// For the closed exercise the year turns red, ALIAS_OPCT is disabled and IMPR007 stays
		// enabled.
		assertTrue(libellesBarre().get(2).startsWith("Clos"));
		assertEquals(Colors.red_100.asColor(), swing(() -> composants(fenetre.myToolBar, JLabel.class).get(1).getBackground()));
		assertFalse(app.getActionbyId("ALIAS_OPCT").isEnabled());
		assertTrue(app.getActionbyId("IMPR007").isEnabled());

		swing(() -> {
			// Moves to the following exercise directly, without the dialog, so that later tests
			// run on 2026 again; analyseDesProblemesDeDonnees expects EXERCICE = 2026.
			app.changeCurrentExercice(app.appUserInfo().getCurrentExercice().getNextEOExercice());
			return null;
		});
		assertTrue(app.getActionbyId("ALIAS_OPCT").isEnabled());
	}

	@Test
	@Order(3)
	void choisirLaComptabilite() throws Exception {
		// The "Comptabilité" submenu sits inside the first menu of the bar; its item 0 starts
		// selected and item 1 is FONDATION.
		JMenu comptabilites = (JMenu) Arrays.stream(swing(() -> fenetre.leMenu.getMenu(0).getMenuComponents()))
				.filter(c -> c instanceof JMenu m && "Comptabilité".equals(m.getText())).findFirst().orElseThrow();
		JMenuItem fondation = swing(() -> comptabilites.getItem(1));
		assertEquals("FONDATION (FOND)", fondation.getText());
		assertTrue(swing(() -> comptabilites.getItem(0).isSelected()));
		// invokeAndWait makes sure the switch has finished before the current accounting is read.
		SwingUtilities.invokeAndWait(fondation::doClick);
		assertEquals("FONDATION", app.appUserInfo().getCurrentComptabilite().comLibelle());
		assertTrue(fondation.isSelected());
	}

	@Test
	@Order(4)
	void aProposJournalEtUtilisateursConnectes() throws Exception {
		swing(() -> {
			app.getActionbyId(ZActionCtrl.ID_APROPOS).actionPerformed(null);
			app.getActionbyId(ZActionCtrl.ID_AIDE_LOGVIEWER).actionPerformed(null);
			return null;
		});
		// The A propos result is checked through dernierMessage, and the log viewer through its
		// own dialog.
		assertTrue(dernierMessage().contains("Version 1.0.0"), dernierMessage());
		Dialog journal = fenetre("Visualiseur de logs");
		assertTrue(swing(() -> composant(journal, JTextArea.class, t -> true).getText()).contains("Connexion de comptable"));
		swing(() -> {
			journal.dispose();
			return null;
		});

		// The click is posted with invokeLater because it opens a modal dialog.
		SwingUtilities.invokeLater(entree("?", "Utilisateurs connectés")::doClick);
		Dialog connectes = fenetre("Liste des utilisateurs connectés");
		assertEquals("comptable", swing(() -> composant(connectes, JTable.class, t -> true).getValueAt(0, 0)));
		cliquer(connectes, "Fermer");
		attendre(() -> !connectes.isShowing());
	}

	@Test
	@Order(5)
	void analyseDesProblemesDeDonnees() throws Exception {
		File pdf = new File(app.temporaryDir, "zanalyse_probleme.pdf");
		// The previous PDF is deleted so that only a file produced by this click can be loaded;
		// invokeAndWait ensures the click has completed before the load.
		pdf.delete();
		SwingUtilities.invokeAndWait(entree("Outils", "Analyse des problèmes de données")::doClick);
		try (PDDocument document = PDDocument.load(pdf)) {
			String texte = new PDFTextStripper().getText(document);
			assertTrue(texte.contains("zanalyse_probleme") && texte.contains("EXERCICE = 2026"), texte);
		}
	}

	@Test
	@Order(9)
	void quitter() throws Exception {
		swing(() -> {
			app.getActionbyId(ZActionCtrl.ID_QUITTER).actionPerformed(null);
			return null;
		});
		// After Quitter the main frame must no longer be displayable.
		assertFalse(fenetre.isDisplayable());
	}
}
