/*
 * Drives the bilan formula dialog opened with ADBILAN as the comptable user, reading formulas from
 * its tables and checking what the server store holds for the default 2026 BILAN descriptor. The
 * tests run in @Order sequence and share one application, so each one starts from the state the
 * previous one leaves. Test 1 saves NL3 into one cell. Test 2 copies the previous exercice's
 * formulas, then exports and re-imports a modified model. Test 3 switches the current exercice to
 * the previous one before opening the compte de résultat dialog.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;

/**
 * Formules du bilan et du compte de résultat (Administration) : modification vérifiée, enregistrement, annulation,
 * reprise N-1, export et import d'un modèle, impression ; exercice clos non modifiable.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FormulesBilanResultatTest {

	private static final String BILAN = "Paramétrage du bilan";
	/**
	 * Kept so that test 3 can change the current exercice and test 2 can find the temporary
	 * directory where printing writes its PDF.
	 */
	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() {
		app = ComptaTestSupport.demarrer("comptable");
	}

	/**
	 * onglet indexes every JTable of the dialog in the order composants returns them; the tests
	 * use 0 and 1.
	 */
	private static JTable table(Dialog d, int onglet) {
		return composants(d, JTable.class).get(onglet);
	}

	/**
	 * The cell value is cast to LigneDescripteur.FormuleSet, so the cell must hold one. The inner
	 * formula text is null when no formula was accepted, as the syntax-error case asserts.
	 */
	private static String formule(Dialog d, int onglet, int ligne, int colonne) throws Exception {
		return swing(() -> ((LigneDescripteur.FormuleSet) table(d, onglet).getValueAt(ligne, colonne)).getFormule().getFormule());
	}

	/** Saisie dans la cellule, validée comme par un clic ailleurs dans la table. */
	private static void saisir(Dialog d, int ligne, int colonne, String texte) throws Exception {
		// Always edits table 0. stopCellEditing runs the editor's validation, which either stores
		// the text or, for an invalid formula, leaves the cell value unchanged and posts a
		// message.
		swing(() -> {
			JTable table = table(d, 0);
			// editCellAt has to come first, because without an active edit there is no editor
			// component to cast to JTextArea.
			table.editCellAt(ligne, colonne);
			((JTextArea) table.getEditorComponent()).setText(texte);
			return table.getCellEditor().stopCellEditing();
		});
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> ligneStockee(String poste, String numero) {
		// Takes the first CptGenerationDescripteur row for exercice 2026 of type BILAN marked as
		// default; orElseThrow fails the test if there is none. The nested descripteur map is
		// keyed by poste name, then by line number.
		Map<String, Object> descripteur = lignes("CptGenerationDescripteur").stream()
				.filter(l -> Integer.valueOf(2026).equals(l.get("exeOrdre")) && "BILAN".equals(l.get("typeDescripteur")) && Boolean.TRUE.equals(l.get("defaut")))
				.findFirst().orElseThrow();
		Map<String, Object> postes = (Map<String, Object>) ((Map<String, Object>) descripteur.get("descripteur")).get("postes");
		return (Map<String, Object>) ((Map<String, Object>) postes.get(poste)).get(numero);
	}

	private static Object formuleStockee(String poste, String numero) {
		return ((Map<?, ?>) ligneStockee(poste, numero).get("formule")).get("formule");
	}

	@Test
	@Order(1)
	void modifierEnregistrerAnnuler() throws Exception {
		Dialog d = ouvrir("ADBILAN", BILAN);
		AbstractButton enregistrer = composant(d, AbstractButton.class, b -> "Enregistrer".equals(b.getText()));
		// Saving is disabled until a valid change has been made.
		assertFalse(enregistrer.isEnabled());

		saisir(d, 1, 6, "SD21+-SD28");
		assertTrue(dernierMessage().contains("NL4, erreur de syntaxe"), dernierMessage());
		assertNull(formule(d, 0, 1, 6));
		assertFalse(enregistrer.isEnabled());

		// A valid formula enables Enregistrer, and saving writes it into the stored descriptor.
		saisir(d, 1, 6, "NL3");
		assertTrue(enregistrer.isEnabled());
		cliquer(d, "Enregistrer");
		assertEquals("NL3", formuleStockee("Immobilisations corporelles", "4"));

		// Annuler discards the unsaved SD28 edit and shows the saved NL3 again.
		saisir(d, 1, 6, "SD28");
		cliquer(d, "Annuler");
		assertEquals("NL3", formule(d, 0, 1, 6));
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());

		// Reopening the dialog proves the value comes from storage and not from the closed dialog.
		Dialog rouvert = ouvrir("ADBILAN", BILAN);
		assertEquals("NL3", formule(rouvert, 0, 1, 6));
		cliquer(rouvert, "Fermer");
	}

	@Test
	@Order(2)
	void repriseExportImportEtImpression() throws Exception {
		Dialog d = ouvrir("ADBILAN", BILAN);
		cliquer(d, "Recopie N-1");
		assertEquals("SC1013", formule(d, 1, 1, 4));
		assertEquals("NL1-NL2", formule(d, 0, 1, 6));
		assertNull(formuleStockee("Capital", "10"));

		File export = File.createTempFile("bilan", ".json");
		cliquer(d, "Exporter");
		choisirFichier(export);
		attendre(() -> export.length() > 0);
		String json = Files.readString(export.toPath());
		assertTrue(json.contains("\"formule\":\"SC1013\""), json);

		Files.writeString(export.toPath(), json.replace("\"SD411\"", "\"SD4111\""));
		cliquer(d, "Importer modèle");
		choisirFichier(export);
		// Waits for the store to reach five descriptor rows. The stored values must then hold both
		// the edited formula and the N-1 formula copied earlier.
		attendre(() -> lignes("CptGenerationDescripteur").size() == 5);
		assertEquals("SD4111", formuleStockee("Créances clients", "5"));
		assertEquals("SC1013", formuleStockee("Capital", "10"));
		// The dialog may not show the import immediately, so the cell is polled. Checked
		// exceptions from formule are wrapped because the wait condition cannot throw them.
		attendre(() -> {
			try {
				return "SD4111".equals(formule(d, 0, 3, 2));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		File pdf = new File(app.temporaryDir, "bilan_formules.pdf");
		// Deleting the file first means the exists() wait can only succeed on a file written by
		// this print.
		pdf.delete();
		cliquer(d, "Imprimer");
		attendre(pdf::exists);
		try (PDDocument document = PDDocument.load(pdf)) {
			// Only checks that the printed text mentions the 2026 exercice filter.
			assertTrue(new PDFTextStripper().getText(document).contains("EXE_ORDRE = 2026"));
		}
		cliquer(d, "Fermer");
	}

	@Test
	@Order(3)
	void compteDeResultatDUnExerciceClos() throws Exception {
		swing(() -> {
			// Switches to the previous exercice; the lambda returns null only to fit swing's
			// value-returning form.
			app.changeCurrentExercice(app.appUserInfo().getCurrentExercice().getPrevEOAdmExercice());
			return null;
		});
		Dialog d = ouvrir("ADCPTRESULTAT", "Paramétrage du compte de résultat - 2025");
		// A closed exercice still opens, with a warning, and its formulas are read-only: cell 2,2
		// holds a formula but cannot be edited.
		assertTrue(dernierMessage().contains("L'exercice 2025 est clos"), dernierMessage());
		assertEquals("SD641+SD645", formule(d, 0, 2, 2));
		assertFalse(swing(() -> table(d, 0).isCellEditable(2, 2)));
		cliquer(d, "Fermer");
	}
}
