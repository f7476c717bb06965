/*
 * Drives the plan comptable dialog (PAPC) and its account-entry dialog, then checks the server
 * store's 2026 rows and the outbox events each action publishes. All tests except the
 * reference-plan import start with ouvrirSurCompte. It types the number into the search field,
 * waits until the list is filtered to that account, and then selects it. Other helpers read stored
 * accounts, visas and validity by pcoNum, and locate text fields by the text they currently show.
 * Buttons known only by tooltip are clicked through invokeLater, and each caller polls for the
 * outcome.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Plan comptable (PAPC) : recherche par numéro, nouvelle subdivision et sa suppression, modification (libellé,
 * natures), désactivation puis activation, contrepartie, chacune enregistrée avec ses évènements ; intégration du plan
 * de référence depuis un fichier .xlsx ; impression.
 */
class PlanComptableAdminTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	/**
	 * Returns the pcoValidite of the account's 2026 row; orElseThrow fails the test when there is
	 * no such row.
	 */
	private static String validite(String pcoNum) {
		return (String) lignes("ComptaPlanComptableExer").stream().filter(l -> pcoNum.equals(l.get("pcoNum")) && Integer.valueOf(2026).equals(l.get("exeOrdre")))
				.findFirst().orElseThrow().get("pcoValidite");
	}

	/** Ouvre le plan comptable et y sélectionne ce compte, cherché par son numéro. */
	private static Dialog ouvrirSurCompte(String pcoNum) throws Exception {
		Dialog d = ouvrir("PAPC", "Gestion du plan comptable");
		saisir(d, 0, pcoNum);
		JTable table = composant(d, JTable.class, t -> true);
		// Both conditions tie the list to this search: the exact number must be the first row and
		// the last row must share its prefix, so an older unfiltered list is not accepted.
		attendre(() -> indice(table, pcoNum) == 0 && ((String) table.getValueAt(table.getRowCount() - 1, 0)).startsWith(pcoNum));
		selectionner(d, pcoNum);
		return d;
	}

	private static void selectionner(Dialog d, String pcoNum) throws Exception {
		JTable table = composant(d, JTable.class, t -> true);
		// Waits for the row to appear, because the list may still be refreshing after an action.
		attendre(() -> indice(table, pcoNum) >= 0);
		swing(() -> {
			table.setRowSelectionInterval(indice(table, pcoNum), indice(table, pcoNum));
			return null;
		});
	}

	/**
	 * Scans column 0 for an exact match and returns -1 when there is none.
	 */
	private static int indice(JTable table, String pcoNum) {
		for (int ligne = 0; ligne < table.getRowCount(); ligne++) {
			if (pcoNum.equals(table.getValueAt(ligne, 0))) {
				return ligne;
			}
		}
		return -1;
	}

	/**
	 * After setText, postActionEvent runs the field's action listeners as if Enter had been
	 * pressed, so the dialog reacts to the new value.
	 */
	private static void saisir(Dialog d, int champ, String texte) throws Exception {
		swing(() -> {
			JTextField f = composants(d, JTextField.class).get(champ);
			f.setText(texte);
			f.postActionEvent();
			return null;
		});
	}

	@Test
	void nouveauSousCompte() throws Exception {
		Dialog d = ouvrirSurCompte("6226");
		// Counted before the action so that only the events of this test are measured.
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Saisie d'un compte");
		// In the entry dialog, field 2 takes the account number and field 4 the label.
		saisir(saisie, 2, "62261");
		saisir(saisie, 4, "Honoraires juridiques");
		cliquer(saisie, "Enregistrer");
		attendre(() -> lignes("ComptaPlanComptableExer").stream().anyMatch(l -> "62261".equals(l.get("pcoNum")) && "Honoraires juridiques".equals(l.get("pcoLibelle"))));
		// Creating subdivision 62261 sets its parent 6226 to ANNULE, and the save publishes two
		// events.
		assertEquals("ANNULE", validite("6226"));
		assertEquals(evenements + 2, ServeurApplication.instance().outbox().size());

		// suppression de la subdivision, inutilisée : le compte parent redevient actif
		selectionner(d, "62261");
		cliquerBulle(d, "Supprimer le compte");
		// Deleting the unused child returns the parent to VALIDE and adds two more events, four in
		// all.
		attendre(() -> lignes("ComptaPlanComptableExer").stream().noneMatch(l -> "62261".equals(l.get("pcoNum"))));
		assertEquals("VALIDE", validite("6226"));
		assertEquals(evenements + 4, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}

	/** Un compte utilisé dans les paramètres ne se supprime pas ; une utilisation en TVA de visa bloque sa subdivision. */
	@Test
	void utilisationsDansLesParametres() throws Exception {
		Dialog d = ouvrirSurCompte("4456");
		cliquerBulle(d, "Supprimer le compte");
		// The last message can be null until the refusal arrives, hence the null check.
		attendre(() -> dernierMessage() != null && dernierMessage().contains("ComptaPlancoVisa VISA MANDAT"));
		assertEquals("VALIDE", validite("4456"));
		cliquer(d, "Fermer");

		d = ouvrirSurCompte("4456");
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Saisie d'un compte");
		saisir(saisie, 2, "44561");
		saisir(saisie, 4, "TVA déductible sur immobilisations");
		cliquer(saisie, "Enregistrer");
		// Because 4456 is used in a visa, a subdivision under it is refused. After Annuler,
		// neither the parent's state nor the store has changed.
		attendre(() -> dernierMessage().contains("parent de la subdivision 44561") && dernierMessage().contains("Impossible de continuer"));
		cliquer(saisie, "Annuler");
		assertEquals("VALIDE", validite("4456"));
		assertTrue(lignes("ComptaPlanComptableExer").stream().noneMatch(l -> "44561".equals(l.get("pcoNum"))));
		cliquer(d, "Fermer");
	}

	@Test
	void modifierLibelleEtNatures() throws Exception {
		Dialog d = ouvrirSurCompte("6063");
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(d, "Modifier");
		Dialog saisie = fenetre("Saisie d'un compte");
		saisir(saisie, 4, "Petit équipement");
		swing(() -> {
			// The BE/Successeur field is found through the ZLabeledComponent whose first child is
			// a label with that text, and it is set to the account's own number.
			JTextField be = composants(composant(saisie, ZLabeledComponent.class, c -> "Compte de BE/Successeur".equals(((JLabel) c.getComponent(0)).getText())), JTextField.class).get(0);
			be.setText("6063");
			be.postActionEvent();
			JTable natures = composant(saisie, JTable.class, t -> t.getColumnCount() == 3 && "Autorisé".equals(t.getColumnName(0)));
			for (int ligne = 0; ligne < natures.getRowCount(); ligne++) {
				// Column 0 holds the allowed flag and column 1 the nature code; every nature
				// except FONC is set to allowed.
				natures.setValueAt(!"FONC".equals(natures.getValueAt(ligne, 1)), ligne, 0);
			}
			return null;
		});
		cliquer(saisie, "Enregistrer");
		attendre(() -> "Petit équipement".equals(compte("6063").get("pcoLibelle")));
		assertEquals("6063", compte("6063").get("pcoCompteBe"));
		// The nature rows of planComptable 55 must end as 1 ANNULE, 2 VALIDE and 3 VALIDE. The
		// whole edit of label, BE account and natures publishes a single event.
		assertEquals(Map.of(1, "ANNULE", 2, "VALIDE", 3, "VALIDE"), lignes("ComptaPlancoNatureDep").stream().filter(l -> Integer.valueOf(55).equals(l.get("planComptable")))
				.collect(Collectors.toMap(l -> l.get("idAdmNatureDep"), l -> l.get("pcdEtat"))));
		assertEquals(evenements + 1, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}

	/** Le libellé du compte d'amortissement modifié le remplace quand l'utilisateur le confirme (réponse Oui). */
	@Test
	void remplacerLeLibelleDAmortissement() throws Exception {
		Dialog d = ouvrirSurCompte("2183");
		cliquer(d, "Modifier");
		Dialog saisie = fenetre("Saisie d'un compte");
		// The amortisation label field is located by its current text, so that text must match the
		// stored label exactly. The first ComptaPlanComptableAm row is then polled for the new
		// label.
		saisir(saisie, indice(composants(saisie, JTextField.class), "Amortissement du matériel informatique"), "Amortissement du matériel de bureau");
		cliquer(saisie, "Enregistrer");
		attendre(() -> "Amortissement du matériel de bureau".equals(lignes("ComptaPlanComptableAm").get(0).get("pcoaLibelle")));
		cliquer(d, "Fermer");
	}

	/** Le suivi pour compte de tiers remis à Non retire l'opération choisie de la liste. */
	@Test
	void suiviPourCompteDeTiersRetire() throws Exception {
		Dialog d = ouvrirSurCompte("6063");
		cliquer(d, "Modifier");
		Dialog saisie = fenetre("Saisie d'un compte");
		ZLabeledComponent suivi = composant(saisie, ZLabeledComponent.class, c -> "Compte d’opé. pour cpte de tiers".equals(((JLabel) c.getComponent(0)).getText()));
		// The operations combo is the one whose first item is Aucune.
		JComboBox<?> operations = composant(saisie, JComboBox.class, c -> "Aucune".equals(c.getItemAt(0)));
		swing(() -> {
			// Sets Oui, picks item 1, then sets Non; the assertion checks that the choice went
			// back to Aucune.
			composant(suivi, JRadioButton.class, b -> "Oui".equals(b.getText())).doClick();
			operations.setSelectedIndex(1);
			composant(suivi, JRadioButton.class, b -> "Non".equals(b.getText())).doClick();
			return null;
		});
		assertEquals("Aucune", operations.getSelectedItem());
		cliquer(saisie, "Enregistrer");
		cliquer(d, "Fermer");
	}

	@Test
	void contrepartieSupprimeePuisEnregistree() throws Exception {
		Dialog d = ouvrirSurCompte("6063");
		int evenements = ServeurApplication.instance().outbox().size();
		List<JTextField> champs = composants(d, JTextField.class);
		// Before the deletion, the test records the indexes of the fields showing 408, 4011 and
		// 4456. It reuses those indexes to type the values again, with 4457 in place of 4456.
		int fnp = indice(champs, "408"), ctp = indice(champs, "4011"), tva = indice(champs, "4456");
		cliquerBulle(d, "Supprimer les informations concernant la contrepartie");
		// The deletion removes the stored visa row of 6063.
		attendre(() -> visa("6063").isEmpty());
		saisir(d, fnp, "408");
		saisir(d, ctp, "4011");
		saisir(d, tva, "4457");
		swing(() -> {
			// The combo is identified by its first item, AGENCE; the wait below expects this
			// choice in pviContrepartieGestion.
			composant(d, JComboBox.class, c -> c.getItemCount() > 0 && "AGENCE".equals(c.getItemAt(0))).setSelectedItem("AGENCE");
			return null;
		});
		cliquer(d, "Enregistrer");
		// Polls until the visa links the pcoeId of 4457 as tva and has AGENCE as gestion. The
		// deletion and the save together publish two events.
		attendre(() -> visa("6063").map(v -> compte("4457").get("pcoeId").equals(v.get("tva")) && "AGENCE".equals(v.get("pviContrepartieGestion"))).orElse(false));
		assertEquals(evenements + 2, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}

	@Test
	void integrerLePlanDeReferenceEtImprimer() throws Exception {
		File fichier = File.createTempFile("plan-reference", ".xlsx");
		// Writes a two-column sheet: a header row, a new account 6064, and the existing 6063 with
		// a different label.
		try (XSSFWorkbook classeur = new XSSFWorkbook(); FileOutputStream sortie = new FileOutputStream(fichier)) {
			Sheet feuille = classeur.createSheet();
			String[][] lignes = { { "Numéro", "Libellé" }, { "6064", "Fournitures administratives" }, { "6063", "Fournitures d'entretien" } };
			for (int i = 0; i < lignes.length; i++) {
				feuille.createRow(i).createCell(0).setCellValue(lignes[i][0]);
				feuille.getRow(i).createCell(1).setCellValue(lignes[i][1]);
			}
			classeur.write(sortie);
		}
		Dialog d = ouvrir("PAPC", "Gestion du plan comptable");
		AbstractButton referentiel = composant(d, AbstractButton.class, b -> "PC Référence".equals(b.getText()));
		// The button may start disabled, so the click waits until it is enabled.
		attendre(referentiel::isEnabled);
		cliquer(d, "PC Référence");
		choisirFichier(fichier);
		Dialog integration = fenetre("Intégration du plan de compte de référence");
		attendre(() -> composants(integration, JTextArea.class).stream().anyMatch(t -> t.getText().contains("Compte 6064 créé")));
		// 6064 is created with type REF, and 6063 still has exactly one 2026 row, so the existing
		// account is not duplicated.
		assertEquals("REF", compte("6064").get("pcoType"));
		assertEquals(1, lignes("ComptaPlanComptableExer").stream().filter(l -> "6063".equals(l.get("pcoNum")) && Integer.valueOf(2026).equals(l.get("exeOrdre"))).count());
		cliquer(integration, "Fermer");

		// Deleting the file first ensures the exists() wait can only see a file written by this
		// print.
		File pdf = new File(ApplicationClient.applicationClient().temporaryDir, "plancomptable.pdf");
		pdf.delete();
		cliquer(d, "Imprimer");
		attendre(pdf::exists);
		try (PDDocument document = PDDocument.load(pdf)) {
			assertTrue(new PDFTextStripper().getText(document).contains("EXE_ORDRE = 2026"));
		}
		cliquer(d, "Fermer");
	}

	/**
	 * Returns the first 2026 row with that number and fails the test when there is none.
	 */
	private static Map<String, Object> compte(String pcoNum) {
		return lignes("ComptaPlanComptableExer").stream().filter(l -> pcoNum.equals(l.get("pcoNum")) && Integer.valueOf(2026).equals(l.get("exeOrdre"))).findFirst().orElseThrow();
	}

	private static Optional<Map<String, Object>> visa(String pcoNum) {
		// Matches visa rows whose ordonnateur equals the account's pcoeId; compte is looked up
		// again for each visa row.
		return lignes("ComptaPlancoVisa").stream().filter(l -> compte(pcoNum).get("pcoeId").equals(l.get("ordonnateur"))).findFirst();
	}

	private static int indice(List<JTextField> champs, String texte) {
		// Returns the index of the first field whose text equals texte, or -1 when none does.
		return champs.stream().map(JTextField::getText).toList().indexOf(texte);
	}

	private static void cliquerBulle(Dialog d, String debut) {
		// The button is found by tooltip prefix. The click is queued with invokeLater, so this
		// method does not run the click's handlers itself; sync follows, and callers still poll
		// for the result.
		AbstractButton bouton = composant(d, AbstractButton.class, b -> b.getToolTipText() != null && b.getToolTipText().startsWith(debut));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	@Test
	void rechercherDesactiverActiver() throws Exception {
		Dialog d = ouvrirSurCompte("4011");
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(d, "Désactiver");
		// Deactivation stores ANNULE and publishes COMPTE_MODIFIE; activation restores VALIDE, for
		// two events in total.
		attendre(() -> "ANNULE".equals(validite("4011")));
		List<Map<String, Object>> outbox = ServeurApplication.instance().outbox();
		assertEquals("COMPTE_MODIFIE", outbox.get(outbox.size() - 1).get("eventType"));
		cliquer(d, "Activer");
		attendre(() -> "VALIDE".equals(validite("4011")));
		assertEquals(evenements + 2, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}
}
