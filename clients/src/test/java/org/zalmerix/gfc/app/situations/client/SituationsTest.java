/*
 * Exercises the client started once as admin in @BeforeAll; every test shares app, principale and
 * the data held by the substitute server, so a test that changes an edition restores it before
 * ending. The helpers liste, choisir and cliquerLigne open the document list, select a document to
 * open its criteria window, or click a row with mouse events. Outputs are checked through the
 * newest matching file that fichier finds in the test folder, read with PDFBox, Apache POI or as
 * text. Error and information dialogs are checked through the messages that EODialogs.messages()
 * records, comparing entries added after a known index.
 */
package org.zalmerix.gfc.app.situations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.situations.client.Situations.attendre;
import static org.zalmerix.gfc.app.situations.client.Situations.bouton;
import static org.zalmerix.gfc.app.situations.client.Situations.champ;
import static org.zalmerix.gfc.app.situations.client.Situations.choisirFichier;
import static org.zalmerix.gfc.app.situations.client.Situations.cliquer;
import static org.zalmerix.gfc.app.situations.client.Situations.composant;
import static org.zalmerix.gfc.app.situations.client.Situations.composants;
import static org.zalmerix.gfc.app.situations.client.Situations.dossier;
import static org.zalmerix.gfc.app.situations.client.Situations.fenetre;
import static org.zalmerix.gfc.app.situations.client.Situations.fichier;
import static org.zalmerix.gfc.app.situations.client.Situations.surEdt;
import static org.zalmerix.gfc.app.situations.client.Situations.valider;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eointerface.swing.EOTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Les travaux du programme situations, de son demarrage, par l'administrateur (toutes les fonctions). */
class SituationsTest {

	/**
	 * Label of the expenses document used by most tests.
	 */
	private static final String DEPENSES = "Dépenses par ligne budgétaire";
	private static ApplicationClient app;
	private static JFrame principale;

	@BeforeAll
	static void demarrer() throws Exception {
		// Started once for the whole class; the same client and windows stay open between tests.
		app = Situations.demarrer("admin");
		principale = fenetre(ApplicationClient.APPLICATIONFINALNAME);
	}

	/** La liste des documents (ouverte depuis le panneau principal), sa table. */
	private static JTable liste() throws Exception {
		// Each call clicks the list button again and then polls until the list frame shows.
		cliquer(bouton(principale.getContentPane(), "Liste des documents"));
		return (JTable) composant(fenetre("Liste des documents").getContentPane(), c -> c instanceof JTable);
	}

	/** Choisit le document dans la liste : la fenetre des criteres. */
	private static JFrame choisir(String document) throws Exception {
		// Clearing first makes the later setRowSelectionInterval a change of selection even if
		// that row was already selected; a row matches on its label in column 1.
		JTable table = liste();
		surEdt(() -> {
			table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (document.equals(table.getValueAt(i, 1))) {
					table.setRowSelectionInterval(i, i);
				}
			}
		});
		// The criteria frame keeps its title for every document, so the wait below checks that it
		// now shows this document's label.
		JFrame criteres = fenetre("Choix des criteres");
		attendre("libellé", () -> composant(criteres.getContentPane(), c -> c instanceof EOTextField && document.equals(((EOTextField) c).getText())) != null);
		return criteres;
	}

	/** Clique (souris) sur la ligne du document dans la liste. */
	private static void cliquerLigne(JTable table, String document) throws Exception {
		// Sends press, release and click at 5 pixels inside the label cell with button 1 and a
		// click count of 1, which a row whose selection does not change still receives.
		surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (document.equals(table.getValueAt(i, 1))) {
					Rectangle cellule = table.getCellRect(i, 1, true);
					for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
						table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, cellule.x + 5, cellule.y + 5, 1, false, MouseEvent.BUTTON1));
					}
				}
			}
		});
	}

	@Test
	void demarrageDroitsParFonctionEtFenetrePrincipale() throws Exception {
		// The distinct categories of all the admin's privileges must be exactly these three.
		Set<String> categories = new HashSet<>();
		for (Object privilege : app.getMesPrivilegesSituation()) {
			categories.add(((Privileges) privilege).categorie());
		}
		assertEquals(Set.of("SITUATIONS", "DEPENSES", "RECETTES"), categories);
		assertTrue(app.getPrivilegeAdministration());
		assertTrue(bouton(principale.getContentPane(), "Gestion des Editions").isEnabled());
	}

	@Test
	void aProposEtMenus() throws Exception {
		// Items of the first menu in order: "Quitter" at index 0 and "A propos" at index 1.
		JMenu menu = principale.getJMenuBar().getMenu(0);
		List<String> actions = new ArrayList<>();
		for (int i = 0; i < menu.getItemCount(); i++) {
			actions.add(menu.getItem(i).getText());
		}
		assertEquals(List.of("Quitter", "A propos"), actions);
		// The size before the click is the index at which the About message is expected; doClick
		// runs inside invokeAndWait, so the message is recorded when the call returns.
		int avant = EODialogs.messages().size();
		surEdt(() -> menu.getItem(1).doClick());
		String apropos = EODialogs.messages().get(avant);
		assertTrue(apropos.startsWith("A propos : gfc-Situations version 4.0.0"), apropos);
		assertTrue(apropos.contains("Utilisateur : admin") && apropos.contains("Exercice : 2024"), apropos);
	}

	@Test
	void listeDesDocumentsDesCategoriesPourLExerciceCourant() throws Exception {
		JTable table = liste();
		List<String> documents = new ArrayList<>();
		surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				documents.add(table.getValueAt(i, 0) + " / " + table.getValueAt(i, 1));
			}
		});
		// The rows are category then label, compared in the list's own order.
		assertEquals(List.of("Recettes / Codes analytiques", "Dépenses / " + DEPENSES, "Dépenses / Mandats visés", "Recettes / Recettes par origine"), documents);
	}

	@Test
	void editionInactiveAbsenteDeLaListeJusquaSaReactivation() throws Exception {
		cliquer(bouton(principale.getContentPane(), "Gestion des Editions"));
		Container adm = fenetre("Gestion des Editions").getContentPane();
		// The first pass deactivates the edition and the second reactivates it, so the shared data
		// ends as it began; after each save the list must hide or show it.
		for (boolean active : new boolean[] {false, true}) {
			surEdt(() -> {
				((JList<?>) composant(adm, c -> c instanceof JList)).setSelectedValue("Mandats visés", false);
				bouton(adm, "Active").setSelected(active);
				// Saving inside the same invokeAndWait finishes before the list is reopened.
				bouton(adm, "Enregistrer").doClick();
			});
			JTable table = liste();
			List<Object> documents = new ArrayList<>();
			surEdt(() -> {
				for (int i = 0; i < table.getRowCount(); i++) {
					documents.add(table.getValueAt(i, 1));
				}
			});
			assertEquals(active, documents.contains("Mandats visés"), documents.toString());
		}
	}

	@Test
	void clicSurLeDocumentDejaChoisiRouvreSesCriteresApresFermer() throws Exception {
		// The criteria are closed before the row is clicked again, so the row is still selected
		// when cliquerLigne sends its click.
		JFrame criteres = choisir(DEPENSES);
		surEdt(() -> bouton(criteres.getContentPane(), "Fermer").doClick());
		cliquerLigne(liste(), DEPENSES);
		JFrame rouverte = fenetre("Choix des criteres");
		assertNotNull(composant(rouverte.getContentPane(), c -> c instanceof EOTextField && DEPENSES.equals(((EOTextField) c).getText())));
	}

	@Test
	void criteresRecherchesDatesEffacerFermer() throws Exception {
		// One counter per document, incremented for each search button that was used.
		List<Integer> recherches = new ArrayList<>();
		for (String document : new String[] {DEPENSES, "Mandats visés", "Recettes par origine"}) {
			JFrame criteres = choisir(document);
			recherches.add(0);
			for (Component recherche : composants(criteres.getContentPane(), c -> c instanceof AbstractButton && "recherche".equals(((AbstractButton) c).getText()))) {
				// Each search button shares its parent with the editable field it fills.
				EOTextField zone = (EOTextField) composant(recherche.getParent(), c -> c instanceof EOTextField && ((EOTextField) c).isEditable());
				cliquer((AbstractButton) recherche);
				// valider waits for the modal dialog that the search opened and accepts the
				// proposed value with OK, then the field is polled until it is filled.
				valider();
				attendre("valeur choisie", () -> zone.getText().length() > 0);
				recherches.set(recherches.size() - 1, recherches.get(recherches.size() - 1) + 1);
			}
			if (document.equals(DEPENSES)) {
				// champ finds a criteria line by its read-only caption and returns the editable
				// field next to it.
				assertEquals("SCD", champ(criteres, "UB").getText());
				assertEquals("2183", champ(criteres, "Imputation").getText());
				// The start date is compared with today's date in dd/MM/yyyy format.
				assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), champ(criteres, "Date Début ...").getText());
				// The button with empty text clears the criteria, which the two empty fields then
				// show.
				surEdt(() -> bouton(criteres.getContentPane(), "").doClick());
				assertEquals("", champ(criteres, "UB").getText());
				assertEquals("", champ(criteres, "Imputation").getText());
			}
		}
		// les trois documents ont ensemble les 16 criteres a recherche
		assertEquals(List.of(10, 6, 6), recherches);
		JFrame sansCritere = choisir("Codes analytiques");
		// A document without criteria shows a caption starting with "Aucun crit".
		assertNotNull(composant(sansCritere.getContentPane(), c -> c instanceof EOTextField && ((EOTextField) c).getText().startsWith("Aucun crit")));
		surEdt(() -> bouton(sansCritere.getContentPane(), "Fermer").doClick());
		assertFalse(sansCritere.isVisible());
	}

	@Test
	void pdfDeLaSituationAvecSesCriteres() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		surEdt(() -> champ(criteres, "UB").setText("UFRSC"));
		cliquer(bouton(criteres.getContentPane(), "Generer un document PDF"));
		// Newest file in the test folder with this prefix and extension, polled until the PDF has
		// been written.
		File pdf = attendre("PDF", () -> fichier(dossier, "cocktail_situ_depenses_", ".pdf"));
		try (PDDocument document = PDDocument.load(pdf)) {
			String texte = new PDFTextStripper().getText(document);
			assertTrue(texte.contains("Report : situations/situ_depenses"), texte);
			// The exercise parameter is printed as 2024.0, not 2024.
			assertTrue(texte.contains("CA_UB = UFRSC") && texte.contains("CA_EXER = 2024.0"), texte);
		}
	}

	@Test
	void csvDuResultatDansLeDossierChoisi() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		// With the UB filter S* the export holds exactly the two SCD rows below.
		surEdt(() -> champ(criteres, "UB").setText("S*"));
		cliquer(bouton(criteres.getContentPane(), "CSV"));
		File sortie = new File(dossier, "csv");
		// mkdir returning true proves the folder is new, so no earlier export can match the search
		// below.
		assertTrue(sortie.mkdir());
		// The chooser opened by the CSV button takes a folder, in which the export file is
		// written.
		choisirFichier(sortie);
		File csv = attendre("CSV", () -> fichier(sortie, "export_", ".csv"));
		assertEquals(List.of("\"SCD\";\"BU\";\"2183\";\"F0002\";\"Automate de prêt\";\"7200.0\";\"14/05/2024\"", "\"SCD\";\"BU\";\"6064\";\"F0001\";\"Fournitures de prêt\";\"150.25\";\"25/01/2024\""),
				Files.readAllLines(csv.toPath(), java.nio.charset.Charset.defaultCharset()));
	}

	@Test
	void xlsDuResultat() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		cliquer(bouton(criteres.getContentPane(), "Generer un document XLS"));
		File xls = attendre("XLS", () -> fichier(dossier, "export_", ".xls"));
		// le fichier genere (puis ouvert) est le classeur .xls
		JTextArea suivi = (JTextArea) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && "Traitement en cours".equals(((JDialog) w).getTitle()))
				.map(w -> composant((JDialog) w, c -> c instanceof JTextArea)).findFirst().orElse(null);
		assertTrue(suivi.getText().contains("Generation du fichier : " + xls.getPath() + "...OK"), suivi.getText());
		try (HSSFWorkbook classeur = new HSSFWorkbook(new FileInputStream(xls))) {
			Sheet feuille = classeur.getSheetAt(0);
			assertEquals("DEP_MONTANT", feuille.getRow(0).getCell(5).getStringCellValue());
			// getLastRowNum is 0-based, so 5 means a header row plus five data rows.
			assertEquals(5, feuille.getLastRowNum());
			assertEquals("SCD", feuille.getRow(1).getCell(0).getStringCellValue());
			assertEquals(7200.0, feuille.getRow(1).getCell(5).getNumericCellValue());
		}
	}

	@Test
	void csvAvecUneDateEnTexteRefuseCommeLXlsSansFichier() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		// Text that is not a date in the end date criterion.
		surEdt(() -> champ(criteres, "Date Fin ...").setText("fin avril"));
		List<String> erreurs = new ArrayList<>();
		for (String bouton : new String[] {"CSV", "Generer un document XLS"}) {
			int avant = EODialogs.messages().size();
			cliquer(bouton(criteres.getContentPane(), bouton));
			// Polls until a new message exists at index avant, then takes that message.
			erreurs.add(attendre("erreur " + bouton, () -> EODialogs.messages().size() > avant ? EODialogs.messages().get(avant) : null));
			// No file chooser may have opened, so the error comes before any file is asked for.
			assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof JDialog && composant((JDialog) w, c -> c instanceof JFileChooser) != null));
		}
		assertTrue(erreurs.get(0).startsWith("Exception : Requête SQL refusée : Error parsing \"fin avril\""), erreurs.get(0));
		// The XLS error must be the same text as the CSV error.
		assertEquals(erreurs.get(1), erreurs.get(0));
	}

	@Test
	void tableauDeBordExcelDuModele() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		surEdt(() -> champ(criteres, "Imputation").setText("6064"));
		cliquer(bouton(criteres.getContentPane(), "Tab Bord Excel"));
		File xls = attendre("tableau de bord", () -> fichier(dossier, "tb_depenses-", ".xls"));
		try (HSSFWorkbook classeur = new HSSFWorkbook(new FileInputStream(xls))) {
			assertEquals("Tableau de bord des dépenses", classeur.getSheet("Tableau de bord").getRow(0).getCell(0).getStringCellValue());
			Sheet donnees = classeur.getSheet("Données");
			// Rows 0 to 2 in the data sheet; row 2, cell 4 holds the checked label.
			assertEquals(2, donnees.getLastRowNum());
			assertEquals("Ramettes de papier", donnees.getRow(2).getCell(4).getStringCellValue());
		}
	}

	@Test
	void tableauDeBordSansDonneeSignaleVideSansFichier() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		// Newest dashboard file before the run, possibly null if none exists; it must be unchanged
		// afterwards, which shows no file was written.
		File avant = fichier(dossier, "tb_depenses-", ".xls");
		surEdt(() -> champ(criteres, "Imputation").setText("9999"));
		cliquer(bouton(criteres.getContentPane(), "Tab Bord Excel"));
		// Polls for the visible progress dialog and takes its text area, then waits for the empty
		// result message.
		JTextArea suivi = attendre("suivi", () -> (JTextArea) Arrays.stream(Window.getWindows())
				.filter(w -> w.isShowing() && w instanceof JDialog && "Traitement en cours".equals(((JDialog) w).getTitle()))
				.map(w -> composant((JDialog) w, c -> c instanceof JTextArea)).findFirst().orElse(null));
		attendre("fin du suivi", () -> suivi.getText().contains("EDITION VIDE !!"));
		assertEquals(avant, fichier(dossier, "tb_depenses-", ".xls"));
	}

	@Test
	void envoiParMailALAdresseSaisieAdresseVideRefusee() throws Exception {
		JFrame criteres = choisir(DEPENSES);
		File mails = new File(dossier, "mails");
		cliquer(bouton(criteres.getContentPane(), "Envoyer mail"));
		// An empty invokeAndWait returns only after the posted click has been handled on the Swing
		// thread, so the check below runs after that click.
		surEdt(() -> { });
		// With no recipient address, no mail file is written to the mails folder.
		assertNull(fichier(mails, "mail-", ".eml"));
		// The caption is matched exactly as the screen spells it.
		surEdt(() -> champ(criteres, "Mail du destinaire").setText("compta@univ.example"));
		cliquer(bouton(criteres.getContentPane(), "Envoyer mail"));
		// Mail files go to the mails folder that Situations.demarrer set as
		// substitut.mail.dossier.
		File mail = attendre("mail", () -> fichier(mails, "mail-", ".eml"));
		String texte = new String(Files.readAllBytes(mail.toPath()), "UTF-8");
		// The headers must show the expected sender and the recipient entered above.
		assertTrue(texte.contains("From: marie.durand@univ.example") && texte.contains("To: compta@univ.example"), texte);
		assertTrue(texte.contains("Pièce jointe : cocktail_situ_depenses_"), texte);
		// The confirmation message must name the recipient address.
		assertTrue(EODialogs.messages().contains("INFO : Mail envoyé à : compta@univ.example"));
	}
}
