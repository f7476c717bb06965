/*
 * Drives the financial-statement steps of the Outils menu as the comptable user. etape selects a
 * step by name in one of the step combos and returns the Lancer button. imprimer launches a step,
 * applies an optional filter setting, prints, and returns the text of the new PDF. generer creates
 * the closing entry of classes 6 and 7 and waits for it through ecritureSolde, and lignesParCompte
 * flattens that entry's detail lines for comparison. The test on the closed exercise switches to
 * it first and switches back in finally, so the other tests run on the open one.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.entree;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.choisirFichier;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.lignes;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.ZActionCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.CompteFiCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.Soldes67Ctrl;

/**
 * Compte financier : la vérification des soldes imprimée avec la date et le code gestion saisis ; l'écriture de solde
 * des classes 6 et 7 de l'exercice clos 2025 (choisi par Changer d'exercice, Outils › Compte financier y est actif),
 * générée (provisoire, un compte de résultat par composante), vue, supprimée, générée à nouveau puis validée (numérotée,
 * sa demande de comptabilisation visée s'ouvre).
 */
class CompteFinancierTest {

	/**
	 * Kept for its temporaryDir, where printed files are looked for.
	 */
	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() {
		app = ComptaTestSupport.demarrer("comptable");
	}

	private static Optional<Map<String, Object>> ecritureSolde(int exercice) {
		// Returns the first entry with topOrdre 7 in that exercise, or empty when there is none;
		// the generation and deletion checks wait on this.
		return lignes("ComptaEcriture").stream().filter(e -> Integer.valueOf(7).equals(e.get("topOrdre")) && Integer.valueOf(exercice).equals(e.get("exeOrdre")))
				.findFirst();
	}

	private static void generer(Dialog ecran, int exercice) {
		// The generate click opens a confirmation that has to be accepted with Ok before the entry
		// exists.
		cliquer(ecran, Soldes67Ctrl.ID_GENERER);
		cliquer(fenetre("Création de l'écriture"), "Ok");
		attendre(() -> ecritureSolde(exercice).isPresent());
	}

	/** Les lignes de l'écriture par compte et code gestion : sens et montant. */
	private static Map<String, String> lignesParCompte(Object ecrOrdre) {
		// Each detail line becomes the key pcoNum/gesCode, with the account number looked up
		// through planComptable in the ComptaPlanComptableExer rows, and the value sense plus
		// amount. For example, a credit of 1200.00 on 6063 for UNIV gives 6063/UNIV → C1200,
		// because stripTrailingZeros then toPlainString drop the decimals. Two lines on the same
		// account and code would make toMap throw.
		return lignes("ComptaEcritureDetail").stream().filter(d -> ecrOrdre.equals(d.get("ecrOrdre")))
				.collect(Collectors.toMap(d -> lignes("ComptaPlanComptableExer").stream().filter(p -> p.get("pcoeId").equals(d.get("planComptable")))
						.findFirst().orElseThrow().get("pcoNum") + "/" + d.get("gesCode"), d -> d.get("ecdSens") + new BigDecimal(d.get("ecdMontant").toString()).stripTrailingZeros().toPlainString()));
	}

	/** Choisit l'étape de ce nom dans sa catégorie ; rend le bouton « Lancer ». */
	private static AbstractButton etape(Dialog ecran, String nom) throws Exception {
		// Every combo's items are cast to Action and compared by their NAME value; the first match
		// is selected and ends the search, and a combo holding other item types makes the cast
		// fail.
		return swing(() -> {
			for (JComboBox<?> combo : composants(ecran, JComboBox.class)) {
				for (int i = 0; i < combo.getItemCount(); i++) {
					if (nom.equals(((Action) combo.getItemAt(i)).getValue(Action.NAME))) {
						combo.setSelectedIndex(i);
						return composant(ecran, AbstractButton.class, b -> "Lancer".equals(b.getText()));
					}
				}
			}
			throw new AssertionError(nom);
		});
	}

	/**
	 * Lance l'étape, imprime depuis sa fenêtre (ce bouton) et rend le texte du document produit (nom finissant ainsi ; « titre|bouton|fin » :
	 * la partie imprimée depuis la fenêtre des parties de ce titre).
	 */
	private static String imprimer(Dialog ecran, String nom, String titre, String bouton, String fin) throws Exception {
		return imprimer(ecran, nom, titre, f -> {}, bouton, fin);
	}

	/** Idem, après ce réglage des filtres de la fenêtre de l'étape. */
	private static String imprimer(Dialog ecran, String nom, String titre, Consumer<Dialog> reglage, String bouton, String fin) throws Exception {
		// The start time is set one second early, so a file stamped at about the moment of launch
		// still passes the lastModified test.
		long debut = System.currentTimeMillis() - 1000;
		SwingUtilities.invokeLater(etape(ecran, nom)::doClick);
		Dialog fenetre = fenetre(titre);
		swing(() -> {
			reglage.accept(fenetre);
			return null;
		});
		cliquer(fenetre, bouton);
		// A fin of the form title|button|suffix means the print goes through a parts dialog: that
		// dialog's title is waited for, the button is pressed, the suffix is kept and the dialog
		// is closed. For example, Impression du bilan|Actif|cpte_bilan_actif.pdf clicks Actif,
		// then looks for cpte_bilan_actif.pdf.
		if (fin.contains("|")) {
			String[] partie = fin.split("\\|");
			Dialog parties = fenetre(partie[0]);
			cliquer(parties, partie[1]);
			fin = partie[2];
			cliquer(parties, "Fermer");
		}
		String suffixe = fin;
		// A one-slot array lets the wait lambda hand the file it finds back out, since a local
		// captured by a lambda must be effectively final.
		File[] fichier = new File[1];
		attendre(() -> {
			// Takes the first non-empty file in the temporary directory with the suffix, modified
			// since the start, in listing order.
			fichier[0] = Arrays.stream(new File(app.temporaryDir).listFiles()).filter(f -> f.getName().endsWith(suffixe) && f.lastModified() >= debut && f.length() > 0)
					.findFirst().orElse(null);
			return fichier[0] != null;
		});
		cliquer(fenetre, "Fermer");
		// PDFBox loads the document and extracts its text, and try-with-resources closes the
		// document.
		try (PDDocument document = PDDocument.load(fichier[0])) {
			return new PDFTextStripper().getText(document);
		}
	}

	/** Choisit cette valeur dans la liste de la fenêtre qui la propose. */
	private static void choisir(Dialog fenetre, String valeur) {
		// Compares the items of every combo in the window by their string form and stops at the
		// first match; no match fails with the value as the message.
		for (JComboBox<?> combo : composants(fenetre, JComboBox.class)) {
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (valeur.equals(String.valueOf(combo.getItemAt(i)))) {
					combo.setSelectedIndex(i);
					return;
				}
			}
		}
		throw new AssertionError(valeur);
	}

	/** Fichier › Changer d'exercice : choisit cet exercice. */
	private static void changerDExercice(int exercice) throws Exception {
		Dialog choix = ouvrir(ZActionCtrl.ID_CHANGER_EXERCICE, "Changer d'exercice");
		swing(() -> {
			JTable table = composant(choix, JTable.class, t -> true);
			for (int i = 0; i < table.getRowCount(); i++) {
				// Selects the row whose first column equals the exercise as an Integer; the dialog
				// is then confirmed with Ok and the test waits for it to close.
				if (Integer.valueOf(exercice).equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(choix, "Ok");
		attendre(() -> !choix.isShowing());
	}

	@Test
	void etapesDuCompteFinancier() throws Exception {
		Dialog ecran = ouvrir("OUTCFI", CompteFiCtrl.TITLE_NEW);
		// Three step combos are expected, and the bilan step is disabled on the current exercise.
		assertEquals(3, swing(() -> composants(ecran, JComboBox.class).size()));
		assertFalse(swing(etape(ecran, CompteFiCtrl.ID_CPTEFI_BILAN_08)::isEnabled));
		// The soldes check runs after the date is set as typed input and Par code gestion with IUT
		// is chosen; the report text must echo the exercise, the date and that choice.
		String texte = imprimer(ecran, CompteFiCtrl.ID_CPTEFI_VERIF_SOLDES_01, "Vérification des soldes", f -> {
			ZDatePickerField date = composant(f, ZDatePickerField.class, c -> true);
			date.getMyTexfield().setText("15/03/2026");
			date.getMyTexfield().postActionEvent();
			choisir(f, "Par code gestion");
			choisir(f, "IUT");
		}, "Imprimer", "coherence_solde.pdf");
		assertTrue(texte.contains("coherence_solde.jasper") && texte.contains("EXER = 2026") && texte.contains("DATE_OPERATIONS = 15/03/2026")
				&& texte.contains("SACD = Par code gestion IUT"), texte);
		texte = imprimer(ecran, CompteFiCtrl.ID_CPTEFI_BAL_AVT_CLOT_SOLDE_02, "Impression de la balance", "Imprimer", "balancegen.pdf");
		assertTrue(texte.contains("balancegen.jasper"), texte);
		// The TB7 and TB6-2 tables are exported to a file chosen through choisirFichier; a
		// non-empty file marks the end of the export, and the CSV content is also checked.
		SwingUtilities.invokeLater(etape(ecran, CompteFiCtrl.ID_CPTEFI_TB7)::doClick);
		Dialog tb7 = fenetre(CompteFiGenCtrl.TB7_TITLE);
		cliquer(tb7, "XLS");
		File fichier = File.createTempFile("tb7", ".xls");
		choisirFichier(fichier);
		attendre(() -> fichier.length() > 0);
		cliquer(tb7, "Fermer");
		SwingUtilities.invokeLater(etape(ecran, CompteFiCtrl.ID_CPTEFI_TAB_SPE2_15)::doClick);
		Dialog spe2 = fenetre(CompteFiGenCtrl.TB6_2_TITLE);
		cliquer(spe2, "CSV");
		File csv = File.createTempFile("spe2", ".csv");
		choisirFichier(csv);
		attendre(() -> csv.length() > 0);
		assertTrue(Files.readString(csv.toPath()).contains("07;2026;"));
		cliquer(spe2, "Fermer");
		// Each pair gives a step and its export format; the window title is the step name without
		// any " (SPE1)" suffix, and the file extension is the format in lower case.
		for (String[] tableau : new String[][] { { CompteFiCtrl.ID_CPTEFI_EVOL_SPE1_12, "CSV" }, { CompteFiCtrl.ID_CPTEFI_TAB_ABE_13, "CSV" },
				{ CompteFiCtrl.ID_CPTEFI_TAB_EFE_14, "CSV" }, { CompteFiCtrl.ID_CPTEFI_TB5, "XLS" }, { CompteFiCtrl.ID_CPTEFI_TB8, "XLS" } }) {
			SwingUtilities.invokeLater(etape(ecran, tableau[0])::doClick);
			Dialog fenetre = fenetre(tableau[0].replace(" (SPE1)", ""));
			cliquer(fenetre, tableau[1]);
			File sortie = File.createTempFile("tableau", "." + tableau[1].toLowerCase());
			choisirFichier(sortie);
			attendre(() -> sortie.length() > 0);
			cliquer(fenetre, "Fermer");
		}
		assertTrue(imprimer(ecran, CompteFiCtrl.ID_CPTEFI_BAL_CPT_VAL_INACT_17, "Impression de la balance", "Imprimer", "balance_valeur_inactive.pdf").contains(".jasper"));
		cliquer(ecran, "Fermer");
	}

	/** Sur l'exercice ouvert 2026, le résultat de chaque composante passe à son compte 129 : l'écriture s'équilibre par compte. */
	@Test
	void soldes67Sur2026AvecSesComptesDeResultat() throws Exception {
		// On the open exercise each composante's result goes to its 129 account: for UNIV, C1200
		// on 6063 is balanced by D800 on 7061 and D400 on 129, and for IUT, C120 is balanced by
		// D120 on 129.
		Dialog etapes = ouvrir("OUTCFI", CompteFiCtrl.TITLE_NEW);
		SwingUtilities.invokeLater(etape(etapes, CompteFiCtrl.ID_CPTEFI_SOLDES_COMPTES_06)::doClick);
		Dialog ecran = fenetre(Soldes67Ctrl.TITLE);
		generer(ecran, 2026);
		Object ecrOrdre = ecritureSolde(2026).get().get("ecrOrdre");
		Map<String, String> details = lignesParCompte(ecrOrdre);
		assertEquals(Map.of("6063/UNIV", "C1200", "7061/UNIV", "D800", "129/UNIV", "D400", "6063/IUT", "C120", "129/IUT", "D120"), details);
		// The deletion is confirmed when the entry disappears from the store.
		cliquer(ecran, Soldes67Ctrl.ID_SUPPRIMER);
		attendre(() -> ecritureSolde(2026).isEmpty());
		cliquer(ecran, "Fermer");
		cliquer(etapes, "Fermer");
	}

	@Test
	void soldes67GenererVoirSupprimerValider() throws Exception {
		// l'exercice clos 2025 : la validation y est permise ; Outils › Compte financier y est actif
		changerDExercice(2025);
		// The finally block switches back to the open exercise even when an assertion fails, so
		// the later tests keep running on it.
		try {
			JMenuItem compteFinancier = entree("Outils", "Compte financier");
			assertTrue(compteFinancier.isEnabled());
			SwingUtilities.invokeLater(compteFinancier::doClick);
			Dialog etapes = fenetre(CompteFiCtrl.TITLE_NEW);
			SwingUtilities.invokeLater(etape(etapes, CompteFiCtrl.ID_CPTEFI_SOLDES_COMPTES_06)::doClick);
			Dialog ecran = fenetre(Soldes67Ctrl.TITLE);
			generer(ecran, 2025);
			Object ecrOrdre = ecritureSolde(2025).get().get("ecrOrdre");
			// Before validation the generated entry carries the provisional number 99999999.
			assertEquals(99999999, ecritureSolde(2025).get().get("ecrNumero"));
			Map<String, String> details = lignesParCompte(ecrOrdre);
			// Here the IUT result goes to account 120 rather than 129, and UNIV balances C400
			// against D400.
			assertEquals(Map.of("6063/UNIV", "C400", "129/UNIV", "D400", "7061/IUT", "D1000", "120/IUT", "C1000"), details);

			// Voir opens the entries search, which is closed at once.
			cliquer(ecran, Soldes67Ctrl.ID_VOIR);
			cliquer(fenetre("Recherche des écritures"), "Fermer");
			cliquer(ecran, Soldes67Ctrl.ID_SUPPRIMER);
			attendre(() -> ecritureSolde(2025).isEmpty());
			// Deleting the entry removes its detail lines as well.
			assertTrue(lignes("ComptaEcritureDetail").stream().noneMatch(d -> ecrOrdre.equals(d.get("ecrOrdre"))));

			generer(ecran, 2025);
			// Validation numbers the entry 3, reports that number in the success message and opens
			// the accounting-request search, with the entry's request already VISE.
			cliquer(ecran, Soldes67Ctrl.ID_VALIDER);
			Dialog dc = fenetre("Recherche des demandes de comptabilisation");
			assertTrue(ComptaTestSupport.dernierMessage().startsWith("Succès : L'écriture de solde des comptes 6 et 7 suivante a été créée : 3."));
			assertEquals(3, ecritureSolde(2025).get().get("ecrNumero"));
			Map<String, Object> demande = lignes("DemandeComptabilisation").stream().filter(d -> ecritureSolde(2025).get().get("ecrOrdre").equals(d.get("ecrOrdre")))
					.findFirst().orElseThrow();
			assertEquals("VISE", demande.get("etat"));
			// The search window is disposed through invokeLater, on the event thread.
			SwingUtilities.invokeLater(dc::dispose);
			cliquer(ecran, "Fermer");
			// Once the closing entry is validated, the statements of the closed exercise are
			// printed; the bilan and the compte de résultat go through their parts dialogs.
			assertTrue(imprimer(etapes, CompteFiCtrl.ID_CPTEFI_BILAN_08, "Bilan", "Imprimer", "Impression du bilan|Actif|cpte_bilan_actif.pdf").contains("bilan_actif.jasper"));
			assertTrue(imprimer(etapes, CompteFiCtrl.ID_CPTEFI_BAL_DEF_07, "Impression de la balance", "Imprimer", "balancegen.pdf").contains("balancegen.jasper"));
			assertTrue(imprimer(etapes, CompteFiCtrl.ID_CPTEFI_COMPTE_RESULTAT_09, "Compte de résultat", "Imprimer",
					"Impression du compte de résultat|Charges|compte_resultat_charges.pdf").contains("compte_resultat_charges.jasper"));
			assertTrue(imprimer(etapes, CompteFiCtrl.ID_CPTEFI_CAF_11, CompteFiCtrl.ID_CPTEFI_CAF_11, "Imprimer", "caf_resultat.pdf").contains("caf_resultat.jasper"));
			cliquer(etapes, "Fermer");
		} finally {
			changerDExercice(2026);
		}
	}
}
