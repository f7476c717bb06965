/*
 * Starts the client as admin and checks the menu entries and main window buttons, the About box,
 * the log viewer, the connected users list and Quitter. The tests share one ApplicationClient.
 * OrderAnnotation runs quitter (Order 2) after both Order 1 tests, because it disposes the main
 * frame they depend on.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;

/**
 * Démarrage sous l'utilisateur qui a toutes les fonctions : menus, boutons, A propos, journal, utilisateurs
 * connectés, Quitter.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DemarrageAdminTest {

	/**
	 * Set once in demarrer and shared by all tests.
	 */
	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() throws Exception {
		// Returns the running client. If another class booted it first, its login is kept.
		app = AdminTestSupport.demarrer("admin");
	}

	@Test
	@Order(1)
	void menusEtBoutonsSelonLesFonctionsDeLUtilisateur() throws Exception {
		// Menu 1 is the administration menu.
		JMenu admin = swing(() -> app.getMainFrame().getJMenuBar().getMenu(1));
		// Each entry is cast to JMenuItem, so a separator in this menu would fail the cast.
		List<String> entrees = swing(() -> Arrays.stream(admin.getMenuComponents()).map(c -> ((JMenuItem) c).getText()).collect(Collectors.toList()));
		// Eleven entries, in display order.
		assertEquals(List.of("Exercices", "Utilisateurs & droits", "Organigramme budgétaire", "Natures de dépenses et de recettes",
				"Destinations de dépenses", "Origines de recettes", "Lien nature / origine / compte", "Codes services",
				"Gestion des codes analytiques", "Taux", "Délais globaux de paiement"), entrees);
		assertTrue(swing(() -> admin.getItem(0).isEnabled()));
		// Buttons in component tree order, which matches their order on screen.
		List<String> boutons = swing(() -> composants(app.getMainFrame().getContentPane(), AbstractButton.class).stream()
				.map(AbstractButton::getText).collect(Collectors.toList()));
		assertEquals(List.of("Exercices", "Utilisateurs & droits", "Organigramme budgétaire", "Natures de dépenses et de recettes",
				"Destinations dépenses & origines recettes", "Gestion des codes analytiques", "Autres nomenclatures dépenses", "Quitter"), boutons);
	}

	@Test
	@Order(1)
	void aProposJournalEtUtilisateursConnectes() throws Exception {
		swing(() -> {
			// The action runs inside swing, with no event.
			app.getActionbyId(ZActionCtrl.ID_APROPOS).actionPerformed(null);
			return null;
		});
		// The About box text is read through dernierMessage.
		assertTrue(dernierMessage().contains("Version 1.4.2.0"), dernierMessage());

		swing(() -> {
			app.getActionbyId(ZActionCtrl.ID_AIDE_LOGVIEWER).actionPerformed(null);
			return null;
		});
		// The log viewer is a plain JDialog, not a CommonDialog, so it is looked up among the
		// windows directly. orElseThrow fails if it is not showing.
		JDialog journal = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog d
				&& "Visualiseur de logs".equals(d.getTitle())).findFirst().orElseThrow();
		// The log must contain the admin login recorded at startup.
		assertTrue(swing(() -> composant(journal, javax.swing.JTextArea.class, t -> true).getText()).contains("Connexion de admin"));
		swing(() -> {
			// Disposed so that it does not linger for the next steps.
			journal.dispose();
			return null;
		});

		JMenu aide = swing(() -> app.getMainFrame().getJMenuBar().getMenu(2));
		// Item 1 of the help menu opens the connected users list.
		JMenuItem connectes = swing(() -> (JMenuItem) aide.getMenuComponent(1));
		// Queued rather than clicked directly, because it opens a modal dialog that would block
		// the caller.
		javax.swing.SwingUtilities.invokeLater(connectes::doClick);
		CommonDialog dialogue = fenetre("Liste des utilisateurs connectés");
		JTable table = composant(dialogue, JTable.class, t -> true);
		// Row 0 of the connected users table is the admin session.
		assertEquals("admin", swing(() -> table.getValueAt(0, 0)));
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}

	@Test
	@Order(2)
	void quitter() throws Exception {
		swing(() -> {
			app.getActionbyId(ZActionCtrl.ID_QUITTER).actionPerformed(null);
			return null;
		});
		// After Quitter, the main frame has been disposed and is no longer displayable.
		assertFalse(app.getMainFrame().isDisplayable());
	}
}
