/*
 * Checks the Administration, Editions and Aide menus as admin. Reports are checked through the PDF
 * files they write. The JVM temporary folder is pointed at a fresh folder before the program
 * starts, and pdf waits for the single matching file, extracts its text with PDFBox and deletes
 * it. Menu clicks do not wait, so every result is polled through fenetre, pdf or attendre on the
 * last message.
 */
package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.marches.client.Marches.attendre;
import static org.zalmerix.gfc.app.marches.client.Marches.cliquerEtFermer;
import static org.zalmerix.gfc.app.marches.client.Marches.dernierMessage;
import static org.zalmerix.gfc.app.marches.client.Marches.fenetre;
import static org.zalmerix.gfc.app.marches.client.Marches.lignes;
import static org.zalmerix.gfc.app.marches.client.Marches.menu;
import static org.zalmerix.gfc.app.marches.client.Marches.panneau;
import static org.zalmerix.gfc.app.marches.client.Marches.selectionner;
import static org.zalmerix.gfc.app.marches.client.Marches.surEdt;
import static org.zalmerix.gfc.app.marches.client.MarchesTest.seule;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.marches.client.gui.CodeNomenclatureSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.CodesNomenclaturesView;
import org.zalmerix.gfc.app.marches.client.gui.MarchesSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.MarchesView;
import org.zalmerix.gfc.app.marches.client.gui.ParametrageView;
import org.zalmerix.gfc.app.marches.client.utilities.XLogs;

/** Menus Administration (parametres), Editions et Aide, depuis le demarrage, par l'utilisateur qui a toutes les fonctions. */
class MarchesMenusTest {

	static File dossier;

	@BeforeAll
	static void demarrer() throws Exception {
		dossier = Files.createTempDirectory("marches").toFile();
		// Set before the program starts, because pdf looks for reports only in this folder.
		System.setProperty("java.io.tmpdir", dossier.getPath());
		Marches.demarrer("admin");
	}

	/** Le texte du PDF ecrit pour le report (le fichier est ensuite efface). */
	static String pdf(String report) throws Exception {
		File pdf = attendre(report, () -> {
			// A name is the report name, an eight-digit group, a six-digit group and .pdf. Exactly
			// one such file must exist, so a leftover file from the same report would make the
			// wait time out.
			File[] fichiers = dossier.listFiles((d, nom) -> nom.matches(report + "_\\d{8}_\\d{6}\\.pdf"));
			return fichiers.length == 1 ? fichiers[0] : null;
		});
		try (PDDocument document = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(document);
		} finally {
			// Deleted in finally, even when text extraction fails, so the next call for the same
			// report finds a single file.
			Files.delete(pdf.toPath());
		}
	}

	@Test
	void parametreDAffichageDesDates() throws Exception {
		MarchesView panneau = panneau();
		assertEquals(6, panneau.getTableMarches().getColumnCount());
		menu("Administration", "Paramètres");
		ParametrageView parametres = fenetre(ParametrageView.class);
		assertTrue(parametres.getCheckCtrlDatesTrue().isSelected());
		// Choosing the No option stores N for the date display parameter. The main tables then
		// drop their date columns: marchés go from 6 to 4 columns, and lots show 3.
		surEdt(parametres.getCheckCtrlDatesFalse()::doClick);
		cliquerEtFermer(parametres, parametres.getButtonValider());
		Map<String, Object> parametre = seule(lignes("Parametre", l -> "org.zalmerix.gfc.marches.AffichageFonctionDate".equals(l.get("parKey"))));
		assertEquals("N", parametre.get("parValue"));
		assertEquals("OK : Les paramètres ont bien été sauvegardés.", dernierMessage());
		assertEquals(4, panneau.getTableMarches().getColumnCount());
		assertEquals(3, panneau.getTableLots().getColumnCount());
	}

	@Test
	void lesSeptEditions() throws Exception {
		MarchesView panneau = panneau();
		selectionner(panneau.getTableMarches(), 1, "Fournitures de bureau");
		selectionner(panneau.getTableLots(), 1, "Papeterie");
		// Each pair holds the menu entry and the report name that must appear both in the file
		// name and in the text.
		String[][] editions = {{"Exécution des marchés", "executions"}, {"Marchés en cours", "listeMarchesEnCours"}, {"Liste des marchés", "listeMarches"},
				{"Liste des codes nomenclature", "liste_cn"}, {"Détail du marché", "detailMarche"}, {"Exécution du lot", "executionLot"},
				{"Exécution du lot par fournisseur", "executionLotFouexer"}};
		for (String[] edition : editions) {
			menu("Editions", edition[0]);
			String texte = pdf(edition[1]);
			// The text must also show the exercise, marché and lot numbers of the current
			// selection; the whole text is the failure message.
			assertTrue(texte.contains("Report : " + edition[1]) && texte.contains("EXE_ORDRE = 2024") && texte.contains("MAR_ORDRE = 1")
					&& texte.contains("LOT_ORDRE = 1"), texte);
		}
		// With no marché selected, the two editions that need a selection refuse with a message
		// instead of printing.
		surEdt(panneau.getTableMarches()::clearSelection);
		menu("Editions", "Détail du marché");
		attendre("refus", () -> "Détail du marché : Sélectionnez un marché.".equals(dernierMessage()));
		menu("Editions", "Exécution du lot");
		attendre("refus", () -> "Exécution du lot : Sélectionnez un lot.".equals(dernierMessage()));
	}

	@Test
	void logsDuClientEtDuServeur() throws Exception {
		// A report is printed first so the server output holds a printing line to find.
		menu("Editions", "Liste des marchés");
		pdf("listeMarches");
		menu("Aide", "Logs Client / Serveur");
		XLogs logs = fenetre(XLogs.class);
		assertEquals("MESSAGES CLIENT ET SERVEUR", logs.getTitle());
		assertTrue(logs.getAreaClient().getText().contains("Marchés : connexion de admin (exercice 2024)"), logs.getAreaClient().getText());
		assertTrue(logs.getAreaServeurSortie().getText().contains("Impression du report listeMarches"), logs.getAreaServeurSortie().getText());
		// Emptying removes the client connection line and leaves the server output empty.
		surEdt(logs.getBtnVider()::doClick);
		assertFalse(logs.getAreaClient().getText().contains("connexion de admin"));
		assertEquals("", logs.getAreaServeurSortie().getText());
		surEdt(logs::dispose);
	}

	/** Les deux main ouvrent, comme leur code le dit, une saisie de marche et une saisie de code (fermer leur fenetre quitterait la JVM). */
	@Test
	void lesMainDesVuesDesCodes() throws Exception {
		CodesNomenclaturesView.main(new String[0]);
		MarchesSaisieView saisie = fenetre(MarchesSaisieView.class);
		surEdt(saisie::dispose);
		CodeNomenclatureSaisieView.main(new String[0]);
		CodeNomenclatureSaisieView code = fenetre(CodeNomenclatureSaisieView.class);
		surEdt(code::dispose);
	}
}
