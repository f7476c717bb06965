/*
 * Each test starts the application and opens the PAGE payment wizard before it runs, and clicks
 * Fermer on the wizard afterwards. A test that opens other screens must therefore leave assistant
 * pointing at an open wizard. The steps move forward through bouton, which clicks only visible
 * buttons. cocher ticks the "Payer" cell of the nth visible table. After payment, the stored rows
 * are read through lignes and ligne and compared with the last message and with the SEPA file
 * saved through the file chooser.
 */
package org.zalmerix.gfc.app.compta.client.paiement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Paiement (PAGE) sous l'utilisateur qui a toutes les fonctions : domaine et type, demandes visées cochées, date de
 * valeur, paiement (paiement, écriture, demandes payées, fichier de virement relu et enregistré).
 */
class PaiementTest {

	/**
	 * Reassigned when a test reopens the wizard, so that fermer closes the window that is actually
	 * on screen.
	 */
	private Dialog assistant;

	@BeforeEach
	void ouvrir() {
		ComptaTestSupport.demarrer("comptable");
		assistant = ComptaTestSupport.ouvrir("PAGE", "Paiements");
	}

	@AfterEach
	void fermer() {
		bouton("Fermer");
	}

	/** Clic sur le bouton affiché de ce texte (chaque étape a les siens). */
	private void bouton(String texte) {
		// The filter on isShowing is needed because several steps have buttons with the same text,
		// such as Suivant. The click is queued so that a message box it opens does not hold up
		// this thread, and sync is then called.
		AbstractButton b = composant(assistant, AbstractButton.class, x -> texte.equals(x.getText()) && x.isShowing());
		SwingUtilities.invokeLater(b::doClick);
		sync();
	}

	/** Coche, comme l'utilisateur, la case « Payer » de la ligne de la table affichée n° table dont une colonne vaut ce texte. */
	private void cocher(int table, String valeur) throws Exception {
		// The index counts only the visible tables, so 0 and 1 mean the first and second tables of
		// the current step.
		JTable t = swing(() -> composants(assistant, JTable.class).stream().filter(JTable::isShowing).toList().get(table));
		swing(() -> {
			for (int i = 0; i < t.getRowCount(); i++) {
				// Column 0, the check box, is skipped when matching. The first matching row wins,
				// and editing cell (i, 0) installs the check-box editor that is clicked next. If
				// no row matches, an AssertionError is thrown.
				for (int j = 1; j < t.getColumnCount(); j++) {
					if (valeur.equals(String.valueOf(t.getValueAt(i, j)))) {
						return t.editCellAt(i, 0);
					}
				}
			}
			throw new AssertionError(valeur + " absent");
		});
		swing(() -> {
			((JCheckBox) t.getEditorComponent()).doClick();
			return null;
		});
		sync();
	}

	/** Saisit la date de valeur (étape 9). */
	private void dateValeur(String date) throws Exception {
		swing(() -> {
			// The date field is the visible text field that is 8 columns wide.
			JTextField champ = composant(assistant, JTextField.class, t -> t.isShowing() && t.getColumns() == 8);
			champ.setText(date);
			champ.postActionEvent();
			return null;
		});
	}

	private static Map<String, Object> ligne(String entite, String cle, Object valeur) {
		// Returns the first stored row whose value under cle equals valeur through Objects.equals,
		// so the type of the value matters: 60003 is an Integer, while 120101L is a Long.
		return lignes(entite).stream().filter(l -> Objects.equals(valeur, l.get(cle))).findFirst().orElseThrow();
	}

	/**
	 * Virement SEPA : une DP et une DV visées ; la DP sans RIB est refusée à la coche. Le paiement passe l'écriture
	 * (un crédit par compte de paiement), paie les demandes, et son fichier est relu et enregistré.
	 */
	@Test
	void virementDpEtDv(@TempDir File dossier) throws Exception {
		// Counts the DPs in state VISE whose modOrdre is the Integer 4. The Virements button label
		// must show this count.
		long visees = lignes("DpDemandePaiement").stream().filter(d -> "VISE".equals(d.get("etat")) && Integer.valueOf(4).equals(d.get("modOrdre"))).count();
		AbstractButton virements = composant(assistant, AbstractButton.class, b -> b.getText() != null && b.getText().startsWith("Virements"));
		assertTrue(virements.getText().contains("Demandes de paiement : " + visees), virements.getText());
		bouton("Suivant");
		// DP 2026-0103 has no bank details and is refused when ticked; it stays VISE, as checked
		// further down.
		cocher(0, "DP 2026-0103");
		assertTrue(dernierMessage().contains("Coordonnées bancaires non définies pour la demande de paiement n° DP 2026-0103"), dernierMessage());
		cocher(0, "DP 2026-0101");
		cocher(1, "Avance sur frais de mission");
		bouton("Suivant");
		bouton("Payer");
		// The first Payer, made without a date, is refused.
		assertTrue(dernierMessage().contains("Veuillez indiquer la date de valeur."), dernierMessage());
		dateValeur("15/03/2026");
		bouton("Payer");
		File fichier = new File(dossier, "virement.xml");
		choisirFichier(fichier);
		attendre(fichier::exists);

		Map<String, Object> dv = ligne("DverDemandeDeVersement", "idDverDemandeVersement", 60003);
		Map<String, Object> paiement = ligne("ComptaPaiement", "paiOrdre", dv.get("paiOrdre"));
		assertEquals("VIREMENT", dv.get("etat"));
		// compareTo ignores scale, so 600 matches 600.00.
		assertEquals(0, new BigDecimal("600").compareTo((BigDecimal) paiement.get("paiMontant")));
		assertEquals("PAYE", ligne("DpDemandePaiement", "dpId", 120101L).get("etat"));
		assertEquals("VISE", ligne("DpDemandePaiement", "dpId", 120103L).get("etat"));
		Map<String, Object> ecriture = ligne("ComptaEcriture", "ecrLibelle", "Paiement n° " + paiement.get("paiNumero"));
		assertTrue(dernierMessage().contains("écritures suivantes ont été générées : " + ecriture.get("ecrNumero")), dernierMessage());
		List<Map<String, Object>> details = lignes("ComptaEcritureDetail").stream().filter(d -> ecriture.get("ecrOrdre").equals(d.get("ecrOrdre"))).toList();
		// The entry's details, in the order they are stored, are two debits and one credit.
		assertEquals(List.of("D", "D", "C"), details.stream().map(d -> d.get("ecdSens")).toList());
		String contenu = Files.readString(fichier.toPath());
		// The file must hold two transactions, DP 2026-0101 and the DV, and take its execution
		// date from the value date 15/03/2026.
		assertTrue(contenu.contains("<IBAN>FR7630001000640000001234567</IBAN>") && contenu.contains("<NbOfTxs>2</NbOfTxs>")
				&& contenu.contains("<ReqdExctnDt>2026-03-15</ReqdExctnDt>"), contenu);
		assertTrue(contenu.contains("<CtrlSum>600.00</CtrlSum>") && contenu.contains("<InstdAmt Ccy=\"EUR\">240.00</InstdAmt>"), contenu);
		// The file stored for the payment must equal the file written to disk, character for
		// character.
		assertEquals(contenu, ligne("ComptaVirementFichier", "paiOrdre", paiement.get("paiOrdre")).get("virContenu"));
	}

	/**
	 * Une demande de versement saisie (PADVER) puis modifiée reçoit à son visa son montant à payer (son nouveau TTC) :
	 * elle est payée par virement à ce montant et le fichier SEPA la lit à deux décimales.
	 */
	@Test
	void dvSaisieViseePuisPayee(@TempDir File dossier) throws Exception {
		// Closes the wizard opened before the test, because this test starts in PADVER. It also
		// deletes the locally saved entry file.
		bouton("Fermer");
		Files.deleteIfExists(SauvegardeTable.DEMANDES_VERSEMENT_PATH);
		Dialog dvers = ComptaTestSupport.ouvrir("PADVER", "Gestion des demandes de versement");
		cliquer(dvers, "Nouveau");
		Dialog saisie = fenetre("Saisie d'une demande de versement");
		choisirFournisseur(saisie, "alpha");
		swing(() -> {
			List<JComboBox> combos = composants(saisie, JComboBox.class).stream().filter(JComboBox::isShowing).toList();
			for (int i = 0; i < combos.get(0).getItemCount(); i++) {
				// There is no break, so the last item ending with "Virement" is the one that stays
				// selected.
				if (String.valueOf(combos.get(0).getItemAt(i)).endsWith("Virement")) {
					combos.get(0).setSelectedIndex(i);
				}
			}
			combos.get(1).setSelectedIndex(0);
			// The fields are told apart by width: 30 columns for the subject, 10 for the amount.
			// The last of each is used.
			List<JTextField> objets = composants(saisie, JTextField.class).stream().filter(t -> t.getColumns() == 30).toList();
			List<JTextField> montants = composants(saisie, JTextField.class).stream().filter(t -> t.getColumns() == 10).toList();
			objets.get(objets.size() - 1).setText("Caution restituée");
			objets.get(objets.size() - 1).postActionEvent();
			montants.get(montants.size() - 1).setText("187.5");
			montants.get(montants.size() - 1).postActionEvent();
			return null;
		});
		// Adds a detail row, which the next block fills in as its last row, through the model:
		// account in column 1, management code in column 3, debit in column 5.
		SwingUtilities.invokeLater(composant(saisie, AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		swing(() -> {
			List<JTable> tables = composants(saisie, JTable.class);
			JTable brouillard = tables.get(tables.size() - 1);
			brouillard.getModel().setValueAt("4011", brouillard.getRowCount() - 1, 1);
			brouillard.getModel().setValueAt("UNIV", brouillard.getRowCount() - 1, 3);
			brouillard.getModel().setValueAt(new BigDecimal("187.5"), brouillard.getRowCount() - 1, 5);
			return null;
		});
		cliquer(saisie, "Valider");
		attendre(() -> !saisie.isShowing());
		Map<String, Object> dv = ligne("DverDemandeDeVersement", "libelle", "Caution restituée");
		JTable liste = swing(() -> composants(dvers, JTable.class).get(0));
		swing(() -> {
			for (int i = 0; i < liste.getRowCount(); i++) {
				// The row is found by the DV number in column 0.
				if (dv.get("numDv").equals(liste.getValueAt(i, 0))) {
					liste.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(dvers, "Modifier");
		Dialog modification = fenetre("Saisie d'une demande de versement");
		swing(() -> {
			List<JTextField> montants = composants(modification, JTextField.class).stream().filter(t -> t.getColumns() == 10).toList();
			montants.get(montants.size() - 1).setText("190");
			montants.get(montants.size() - 1).postActionEvent();
			List<JTable> tables = composants(modification, JTable.class);
			JTable brouillard = tables.get(tables.size() - 1);
			for (int i = 0; i < brouillard.getRowCount(); i++) {
				// Puts 190 in the column that already holds a non-zero amount: the debit (5) if it
				// has one, otherwise the credit (6). The 187.5 debit row becomes a debit of 190,
				// which matches the new total.
				int colonne = brouillard.getModel().getValueAt(i, 5) != null && ((BigDecimal) brouillard.getModel().getValueAt(i, 5)).signum() != 0 ? 5 : 6;
				brouillard.getModel().setValueAt(new BigDecimal("190"), i, colonne);
			}
			return null;
		});
		cliquer(modification, "Valider");
		attendre(() -> !modification.isShowing());
		cliquer(dvers, "Viser");
		// Waits until the visa is stored, before the DV is looked for in the wizard.
		attendre(() -> "VISE".equals(ligne("DverDemandeDeVersement", "libelle", "Caution restituée").get("etat")));
		cliquer(dvers, "Fermer");

		// Reopens PAGE and stores it in assistant, so that fermer closes this window.
		assistant = ComptaTestSupport.ouvrir("PAGE", "Paiements");
		bouton("Suivant");
		// Table 1 on this step lists the DVs.
		cocher(1, "Caution restituée");
		bouton("Suivant");
		dateValeur("20/03/2026");
		bouton("Payer");
		File fichier = new File(dossier, "virement.xml");
		choisirFichier(fichier);
		attendre(fichier::exists);
		assertEquals("VIREMENT", ligne("DverDemandeDeVersement", "libelle", "Caution restituée").get("etat"));
		// The amount changed to 190 must appear with two decimals.
		assertTrue(Files.readString(fichier.toPath()).contains("<InstdAmt Ccy=\"EUR\">190.00</InstdAmt>"), Files.readString(fichier.toPath()));
	}

	/**
	 * Chèque : pas de fichier. Une DP modifiée entre sa lecture et le paiement (autre version) n'est pas payée ; relue,
	 * elle l'est.
	 */
	@Test
	void chequeDpModifieeEntreTemps() throws Exception {
		// The click is queued, and choosing the cheques type means no transfer file is expected.
		SwingUtilities.invokeLater(composant(assistant, AbstractButton.class, b -> b.getText() != null && b.getText().startsWith("Chèques"))::doClick);
		bouton("Suivant");
		cocher(0, "DP 2026-0104");
		bouton("Suivant");
		dateValeur("16/03/2026");
		// Raises the DP's lockVersion in the server's store after the wizard has read it. Payment
		// is then refused and the DP stays VISE.
		ServeurApplication.instance().magasin().modifier("DpDemandePaiement", 120104L, Map.of("lockVersion", 2L));
		bouton("Payer");
		assertTrue(dernierMessage().contains("DP 2026-0104 n'est plus à payer ou a été modifiée"), dernierMessage());
		assertEquals("VISE", ligne("DpDemandePaiement", "dpId", 120104L).get("etat"));

		// Going back two steps and forward again reloads the list, so the DP ticked next carries
		// its current version.
		bouton("Précédent");
		bouton("Précédent");
		bouton("Suivant");
		cocher(0, "DP 2026-0104");
		bouton("Suivant");
		// The number of stored files is taken before the payment, to show that a cheque adds none.
		int fichiers = lignes("ComptaVirementFichier").size();
		bouton("Payer");
		assertEquals("PAYE", ligne("DpDemandePaiement", "dpId", 120104L).get("etat"));
		assertTrue(dernierMessage().contains("Le paiement n° "), dernierMessage());
		assertEquals(fichiers, lignes("ComptaVirementFichier").size());
	}
}
