/*
 * Each test calls imprimer with an action code, a window title, a settings lambda, a button and a
 * file-name suffix. imprimer opens the print window, or builds it through ExecBudGestCtrl when no
 * action is given, then applies the settings and clicks the button. It then polls the
 * application's temporary directory for a fresh, non-empty file with that suffix, closes the
 * window and returns the PDF's text, extracted with PDFBox. The tests look in that text for the
 * report name and its parameters. The helpers find combos, fields and buttons by their content or
 * tooltip, not by their position.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Impressions du menu Impressions, depuis le démarrage : réglage des filtres dans la fenêtre de l'impression, puis le
 * document rendu par l'impression de substitution (nom du report et paramètres).
 */
class ImpressionsTest {

	/**
	 * Kept across tests, because imprimer uses its editing context, its main frame and its
	 * temporary directory.
	 */
	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() {
		app = ComptaTestSupport.demarrer("comptable");
	}

	/** Lance l'action (ou ouvre l'écran sans action si actionId est null), règle la fenêtre, clique le bouton et rend le texte du document produit (nom finissant ainsi). */
	private static String imprimer(String action, String titre, Reglage reglage, String bouton, String fin) throws Exception {
		// One second is taken off the start time so that a file written within that second still
		// counts. For example, with a start at 10 000 ms the bound is 9 000, so a file stamped 9
		// 500 is accepted, while files from earlier runs stay excluded.
		long debut = System.currentTimeMillis() - 1000;
		Dialog fenetre = action != null ? ouvrir(action, titre) : null;
		if (fenetre == null) {
			// Queued on the event thread so that this thread can go on to wait for the window by
			// its title. A checked exception thrown there is rethrown unchecked.
			SwingUtilities.invokeLater(() -> {
				try {
					new ExecBudGestCtrl(app.editingContext()).openDialog(app.getMainFrame());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			fenetre = fenetre(titre);
		}
		reglage.regler();
		cliquer(fenetre, bouton);
		// A one-element array, because the polling lambda cannot assign a local variable.
		File[] fichier = new File[1];
		attendre(() -> {
			// The first matching file in listing order is taken. The file must end with fin, be
			// modified no earlier than debut, and be non-empty, so a file still being created at
			// size zero is skipped until it has content.
			fichier[0] = Arrays.stream(new File(app.temporaryDir).listFiles()).filter(f -> f.getName().endsWith(fin) && f.lastModified() >= debut && f.length() > 0).findFirst()
					.orElse(null);
			return fichier[0] != null;
		});
		// The window is closed once the file has been found; the PDF is read afterwards.
		cliquer(fenetre, "Fermer");
		try (PDDocument document = PDDocument.load(fichier[0])) {
			return new PDFTextStripper().getText(document);
		}
	}

	/**
	 * Stands in for Runnable so that the settings lambdas may throw checked exceptions.
	 */
	private interface Reglage {
		void regler() throws Exception;
	}

	/**
	 * Selects, in the titled window, the first combo holding an item whose String.valueOf equals
	 * valeur. That means the items' toString decides the match, and two choices in one window can
	 * land in different combos.
	 */
	private static void choisir(String titre, String valeur) throws Exception {
		Dialog fenetre = fenetre(titre);
		swing(() -> {
			JComboBox<?> combo = composant(fenetre, JComboBox.class, c -> indice(c, valeur) >= 0);
			combo.setSelectedIndex(indice(combo, valeur));
			return null;
		});
	}

	/**
	 * A linear search that returns -1 when nothing matches; choisir uses it both to pick the combo
	 * and to find the index to select.
	 */
	private static int indice(JComboBox<?> combo, String libelle) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (libelle.equals(String.valueOf(combo.getItemAt(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** Saisit les comptes (le champ suivi du bouton de recherche des comptes). */
	private static void saisirComptes(String titre, String comptes) throws Exception {
		Dialog fenetre = fenetre(titre);
		swing(() -> {
			// The search button is located first, and the text field is taken from the same
			// parent, which is how the accounts field is told apart from the other fields.
			// postActionEvent fires the field's action listeners as the Enter key would.
			ZLookupButton recherche = composant(fenetre, ZLookupButton.class, b -> true);
			JTextField champ = composant((java.awt.Container) recherche.getParent(), JTextField.class, t -> true);
			champ.setText(comptes);
			champ.postActionEvent();
			return null;
		});
	}

	@Test
	void balanceGeneraleDuCodeGestionChoisi() throws Exception {
		String texte = imprimer("IMPR003", "Impression de la balance", () -> {
			choisir("Impression de la balance", BalanceCtrl.BALANCE_GEN);
			choisir("Impression de la balance", "Par code gestion");
		}, "Imprimer", "balancegen.pdf");
		assertTrue(texte.contains("balancegen.jasper") && texte.contains("EXERCICE = 2026") && texte.contains("GESTION = "), texte);
	}

	@Test
	void developpementDesSoldesDesComptesSaisis() throws Exception {
		String texte = imprimer("IMPR004", "Impression de l'état de développement de soldes", () -> saisirComptes("Impression de l'état de développement de soldes", "4*"), "Imprimer", "devSoldJOUR3_sql.pdf");
		assertTrue(texte.contains("devSoldJOUR3_sql.jasper"), texte);
	}

	@Test
	void toutEmargement() throws Exception {
		String texte = imprimer("IMPR005", "Impression des émargements", () -> saisirComptes("Impression des émargements", "411"), "Imprimer", "toutemargement.pdf");
		assertTrue(texte.contains("tout_emarg_sql.jasper"), texte);
	}

	@Test
	void restesARecouvrer() throws Exception {
		String texte = imprimer("IMPR009", "Impression de l'état des restes à recouvrer", () -> saisirComptes("Impression de l'état des restes à recouvrer", "4111"), "Imprimer", "resterecouvrer_sql.pdf");
		assertTrue(texte.contains("resterecouvrer_sql.jasper") && texte.contains("pcoNum = 4111") && texte.contains("exeOrdre = 2026"), texte);
	}

	@Test
	void situationFournisseurChoisiParLaRecherche() throws Exception {
		String texte = imprimer("IMPR014", "Impression de la situation fournisseur", () -> choisirFournisseur("Impression de la situation fournisseur", "alpha"), "Imprimer", "sitcptfourdepenses.jasper.pdf");
		assertTrue(texte.contains("WHERE_CLAUSE_FOURNISSEUR = 1"), texte);
	}

	@Test
	void situationDebiteurParmiLesClients() throws Exception {
		String texte = imprimer("IMPR015", "Impression de la situation débiteur", () -> choisirFournisseur("Impression de la situation débiteur", "0001"), "Imprimer", "situation_client.pdf");
		assertTrue(texte.contains("CA_CODE_FOUR = C0001%"), texte);
	}

	/** Aucune action n'ouvre l'exécution du budget de gestion : l'écran est ouvert par son contrôleur. */
	@Test
	void executionDuBudgetDeGestionConsolidee() throws Exception {
		// With a null action, imprimer opens this window itself through ExecBudGestCtrl and then
		// finds it by this title.
		String texte = imprimer(null, "Impression de l'exécution du budget de gestion", () -> choisir("Impression de l'exécution du budget de gestion", "Recettes"), "Imprimer",
				"comptefi_budgetgestionexec.pdf");
		assertTrue(texte.contains("comptefi_budgetgestionexec.jasper") && texte.contains("RECETTE"), texte);
	}

	/** Recherche du fournisseur (la recherche ne rend qu'une ligne) et validation. */
	private static void choisirFournisseur(String titre, String motif) throws Exception {
		Dialog fenetre = fenetre(titre);
		// The click is queued because it opens the search dialog, which this thread then waits for
		// by its title text.
		SwingUtilities.invokeLater(composant(fenetre, AbstractButton.class, b -> "Sélectionner un fournisseur".equals(b.getToolTipText()))::doClick);
		Dialog recherche = fenetre("Sélection d'un");
		swing(() -> {
			JTextField texte = composant(recherche, JTextField.class, t -> true);
			texte.setText(motif);
			texte.postActionEvent();
			JTable table = composant(recherche, JTable.class, t -> true);
			// The pattern must match exactly one supplier; otherwise the test stops here.
			assertEquals(1, table.getRowCount());
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(recherche, "Ok");
		// Waits for the search dialog to close, so that the caller's click on Imprimer goes to the
		// print window.
		attendre(() -> !recherche.isShowing());
	}
}
