/*
 * Tests the ENCAISS screen in two ways. The first test searches the year's receipts and checks the
 * first two rows, one cell as the renderer displays it. The second test starts from a deleted
 * local save and enters a draft, then closes it to show that the draft is reloaded. It replaces
 * the draft with a dropped spreadsheet, picks a client and a title to match, and validates. It
 * then checks the stored receipt, the audit rows, the match and the entry against the last
 * message, and finally opens the new receipt for viewing. The private helpers click buttons by
 * tooltip and fill draft rows cell by cell.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.classeur;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.deposer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.dernierMessage;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.lignes;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.sync;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.webobjects.eoapplication.EODialogs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;

/**
 * Encaissements (menu Recouvrements) sous l'utilisateur qui a toutes les fonctions.
 */
class EncaissementsTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void rechercherLesEncaissementsDeLExercice() throws Exception {
		Dialog fenetre = ouvrir("ENCAISS", "Recherche des encaissements");
		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		cliquer(fenetre, "Rechercher");
		// The search result is waited for until at least two rows are present.
		attendre(() -> table.getRowCount() >= 2);
		assertEquals("2026-3", swing(() -> table.getValueAt(0, 0)));
		// Checks the text that the column 2 renderer displays, rather than the model value.
		assertEquals("05/03/2026", swing(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText()));
		assertEquals("DUPONT Jean", swing(() -> table.getValueAt(0, 6)));
		assertEquals("Formation ALPHA", swing(() -> table.getValueAt(1, 1)));
		cliquer(fenetre, "Fermer");
		attendre(() -> !fenetre.isShowing());
	}

	@Test
	void saisirPuisConsulterUnEncaissement() throws Exception {
		// Deletes the local save so that the first draft starts empty.
		Files.deleteIfExists(SauvegardeTable.ENCAISSEMENTS_PATH);
		Dialog fenetre = ouvrir("ENCAISS", "Recherche des encaissements");
		cliquer(fenetre, "Nouveau");
		Dialog brouillon = fenetre("Saisie d'encaissements");
		cliquerInfobulle(brouillon, "Ajouter un détail d'encaissement");
		JTable premier = composant(brouillon, BeanJTable.class, t -> true);
		swing(() -> {
			// Fills the first row of the draft inside swing, which the helper itself does not do.
			ligne(premier, 0, "5151", "UNIV", new BigDecimal("250.00"), BigDecimal.ZERO);
			return null;
		});
		cliquer(brouillon, "Fermer");
		attendre(() -> !brouillon.isShowing());
		// le brouillard sauvegardé localement est rechargé à la saisie suivante ; un .xlsx déposé sur le tableau le remplace
		cliquer(fenetre, "Nouveau");
		Dialog saisie = fenetre("Saisie d'encaissements");
		JTable brouillard = composant(saisie, BeanJTable.class, t -> true);
		// The row saved when the draft was closed is back in the new draft.
		assertEquals("5151", swing(() -> brouillard.getValueAt(0, 1)));
		// The workbook has a header row and three rows, with the amounts given as doubles. Once
		// dropped, its rows replace the reloaded one, which gives three rows; the label of the
		// 4111 rows is filled in from the account.
		deposer(brouillard, classeur(new Object[][] { { "N°", "Imputation", "Libellé imputation", "Code gestion", "Opération", "Libellé", "Débit", "Crédit" },
				{ null, "5151", null, "UNIV", null, "Loyer", 250.0, 0.0 }, { null, "4111", null, "UNIV", null, "Loyer", 0.0, 150.0 },
				{ null, "4111", null, "UNIV", null, "Loyer", 0.0, 100.0 } }));
		assertEquals(3, (int) swing(brouillard::getRowCount));
		assertEquals("Clients - prestations", swing(() -> brouillard.getValueAt(2, 2)));
		swing(() -> {
			JTextField libelle = composants(saisie, JTextField.class).get(0);
			libelle.setText("Loyer avril DUPONT");
			libelle.postActionEvent();
			return null;
		});
		cliquerInfobulle(saisie, "Tiers");
		Dialog tiers = fenetre("Sélection d'un client");
		swing(() -> {
			// Filters clients on "DUP", then takes the first entry in the list.
			composants(tiers, JTextField.class).get(0).setText("DUP");
			return null;
		});
		cliquer(tiers, "Rechercher");
		swing(() -> {
			composant(tiers, JList.class, l -> true).setSelectedIndex(0);
			return null;
		});
		cliquer(tiers, "Ok");
		// titre à rapprocher de la troisième ligne, choisi parmi les titres du même compte
		SwingUtilities.invokeLater(() -> brouillard.setValueAt("?", 2, 8));
		Dialog selection = fenetre("Sélection du titre à rapprocher");
		JTable titres = composant(selection, BeanJTable.class, t -> true);
		// Only one title of the same account is expected.
		attendre(() -> titres.getRowCount() == 1);
		swing(() -> {
			titres.setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(selection, "Sélectionner");
		attendre(() -> "50/1".equals(brouillard.getValueAt(2, 8)));
		assertTrue(Files.exists(SauvegardeTable.ENCAISSEMENTS_PATH), "brouillard sauvegardé localement");
		// The message count is taken before Valider, so that only the messages that follow it are
		// checked.
		int messages = EODialogs.messages().size();
		cliquer(saisie, "Valider");
		attendre(() -> !saisie.isShowing());
		// les lignes lues du .xlsx ont un débit de 0.00 : la ligne au crédit avec son titre ne donne pas l'avertissement « au débit »
		assertTrue(EODialogs.messages().subList(messages, EODialogs.messages().size()).stream().noneMatch(m -> m.contains("au débit")), dernierMessage());
		Map<String, Object> cree = lignes("ComptaEncaissement").stream().filter(e -> "Loyer avril DUPONT".equals(e.get("libelle"))).findFirst()
				.orElseThrow(() -> new AssertionError(dernierMessage()));
		// The client chosen through the search.
		assertEquals(202, cree.get("persIdTiers"));
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) cree.get("montantTTC")));
		// One audit row for each of the three draft lines.
		assertEquals(3, lignes("AuditEcriture").stream().filter(a -> cree.get("idEncaissement").equals(a.get("encaissementId"))).count());
		// Receipt 2026-5 is matched with title 2026-20 for 100, the credit on the third line.
		Map<String, Object> rapprochement = lignes("ComptaRapprochement").stream().filter(r -> "2026-5".equals(r.get("numeroEncaissement"))).findFirst().orElseThrow();
		assertEquals("2026-20", rapprochement.get("numeroTitre"));
		assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) rapprochement.get("montantTtc")));
		Object ecriture = lignes("ComptaEcriture").stream().filter(e -> "Loyer avril DUPONT".equals(e.get("ecrLibelle"))).findFirst().orElseThrow().get("ecrNumero");
		assertTrue(dernierMessage().contains("L'encaissement 2026-5 est créé et a généré l'écriture " + ecriture + "."), dernierMessage());
		assertTrue(dernierMessage().contains("Le rapprochement avec le titre 2026-20"), dernierMessage());

		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		// The list now has three rows, and the new receipt is in row 2; column 4 shows the entry
		// number as text.
		attendre(() -> table.getRowCount() == 3);
		assertEquals(String.valueOf(ecriture), swing(() -> table.getValueAt(2, 4)));
		swing(() -> {
			table.setRowSelectionInterval(2, 2);
			return null;
		});
		cliquer(fenetre, "Consulter");
		Dialog consultation = fenetre("Saisie d'encaissements");
		JTable lignesEcriture = composant(consultation, BeanJTable.class, t -> true);
		assertEquals(3, (int) swing(lignesEcriture::getRowCount));
		// The viewing table shows the entry number as a long in its first column.
		assertEquals(((Number) ecriture).longValue(), swing(() -> lignesEcriture.getValueAt(0, 0)));
		cliquer(consultation, "Fermer");
		cliquer(fenetre, "Fermer");
	}

	/**
	 * The click is queued so that a dialog it opens does not hold up this thread, and sync is
	 * called before returning.
	 */
	private static void cliquerInfobulle(Dialog d, String infobulle) {
		AbstractButton bouton = composant(d, AbstractButton.class, b -> infobulle.equals(b.getToolTipText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	/** Saisie d'une ligne de brouillard, cellule par cellule (imputation, code gestion, débit, crédit). */
	private static void ligne(JTable table, int ligne, String imputation, String gestion, BigDecimal debit, BigDecimal credit) {
		table.setValueAt(imputation, ligne, 1);
		table.setValueAt(gestion, ligne, 3);
		table.setValueAt(debit, ligne, 5);
		table.setValueAt(credit, ligne, 6);
	}
}
