/*
 * Drives the edition administration window as the admin user through a full create, rename and
 * delete cycle. The form is filled on the Swing thread, then a report file and a SQL file are
 * attached through file choosers and the edition is saved. The rows stored in the substitute
 * server's Magasin, the copied report file and the document list are then checked. Clicks go
 * through cliquer, which does not wait, so every server-side effect is polled with attendre before
 * it is asserted.
 */
package org.zalmerix.gfc.app.situations.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.situations.client.Situations.attendre;
import static org.zalmerix.gfc.app.situations.client.Situations.bouton;
import static org.zalmerix.gfc.app.situations.client.Situations.choisirFichier;
import static org.zalmerix.gfc.app.situations.client.Situations.cliquer;
import static org.zalmerix.gfc.app.situations.client.Situations.composant;
import static org.zalmerix.gfc.app.situations.client.Situations.composants;
import static org.zalmerix.gfc.app.situations.client.Situations.dossier;
import static org.zalmerix.gfc.app.situations.client.Situations.fenetre;
import static org.zalmerix.gfc.app.situations.client.Situations.surEdt;

import com.webobjects.eointerface.swing.EOTextArea;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;

/** Gestion des Editions par l'administrateur : creation avec ses fichiers, modification, suppression, vues dans la liste des documents. */
class SituationsAdministrationTest {

	/**
	 * Main window of the running client; documents() reads it, so it must be set before
	 * documents() is first called.
	 */
	private static JFrame principale;

	/**
	 * Reopens the document list from the main window and returns column 1 (the document label) of
	 * every row, read inside invokeAndWait so the table is read on the Swing thread.
	 */
	private static List<Object> documents() throws Exception {
		cliquer(bouton(principale.getContentPane(), "Liste des documents"));
		// fenetre polls until the list frame is showing, because the click above was only posted
		// and has not yet run.
		JTable table = (JTable) composant(fenetre("Liste des documents").getContentPane(), c -> c instanceof JTable);
		List<Object> documents = new ArrayList<>();
		surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				documents.add(table.getValueAt(i, 1));
			}
		});
		return documents;
	}

	/**
	 * Keeps the stored rows of an entity whose key equals the value; valeur.equals is called, so
	 * valeur must not be null, while rows lacking the key simply don't match.
	 */
	private static List<Map<String, Object>> lignes(String entite, String cle, Object valeur) {
		return ServeurApplication.instance().magasin().lignes(entite).stream().filter(l -> valeur.equals(l.get(cle))).toList();
	}

	@Test
	void creerModifierSupprimerUneEditionAvecSesFichiers() throws Exception {
		// A fresh temporary folder and client are started for this test; dossier is reset by this
		// call.
		Situations.demarrer("admin");
		principale = fenetre(ApplicationClient.APPLICATIONFINALNAME);
		cliquer(bouton(principale.getContentPane(), "Gestion des Editions"));
		Container adm = fenetre("Gestion des Editions").getContentPane();
		// The exact class test keeps plain JTextField instances and drops any subclass; index 0 is
		// the label field and index 1 the column list, in depth-first component order.
		List<Component> zones = composants(adm, c -> c.getClass() == JTextField.class);
		// listes.get(0) lists the existing editions, used later to reselect this one, and
		// listes.get(1) is the criteria list.
		List<Component> listes = composants(adm, c -> c instanceof JList);
		// All form changes run in one invokeAndWait, so the form is complete before the file
		// choosers are opened.
		surEdt(() -> {
			((JTextField) zones.get(0)).setText("Dépenses par fournisseur");
			((JComboBox<?>) composant(adm, c -> c instanceof JComboBox)).setSelectedItem("Dépenses");
			// doClick toggles PDF and CSV; XLS is left as it was, which gives the stored flags O,
			// O, N checked below.
			bouton(adm, "PDF").doClick();
			bouton(adm, "CSV").doClick();
			((JTextField) zones.get(1)).setText("FOU_CODE,DEP_MONTANT");
			((JList<?>) listes.get(1)).setSelectedValue("Fournisseur / client", false);
		});
		// Both input files are written into the test folder so the file chooser can pick them from
		// there.
		File jasper = new File(dossier, "depenses_fournisseurs.jasper");
		Files.write(jasper.toPath(), "jasper compile".getBytes());
		File sql = new File(dossier, "depenses_fournisseurs.sql");
		String requete = "select FOU_CODE, DEP_MONTANT from V_SITUATION_DEPENSE where FOU_CODE like $P{CA_FOURNIS}" + System.lineSeparator();
		Files.write(sql.toPath(), requete.getBytes());
		// Takes the first button whose text is exactly "Joindre...", in depth-first order; it
		// opens a modal chooser, hence cliquer rather than a blocking click.
		cliquer((AbstractButton) composants(adm, c -> c instanceof AbstractButton && "Joindre...".equals(((AbstractButton) c).getText())).get(0));
		choisirFichier(jasper);
		cliquer(bouton(adm, "Joindre un fichier SQL..."));
		choisirFichier(sql);
		EOTextArea zoneSql = (EOTextArea) composant(adm, c -> c instanceof EOTextArea);
		// Waits until the SQL text area has been filled from the chosen file, so the saved command
		// is the file content checked below.
		attendre("requête", () -> zoneSql.textArea().getText().length() > 0);
		cliquer(bouton(adm, "Enregistrer"));
		// findFirst yields null until the saved row exists, so attendre keeps polling until the
		// row appears.
		Map<String, Object> creee = attendre("création", () -> lignes("Situation", "situLibelle", "Dépenses par fournisseur").stream().findFirst().orElse(null));
		assertEquals("depenses_fournisseurs.jasper", creee.get("situInfileJasper"));
		// The stored command keeps the trailing line separator written to the file, so it equals
		// the whole file text.
		assertEquals(requete, creee.get("situInsqlCommand"));
		assertEquals(List.of("O", "O", "N", 1), List.of(creee.get("situOutfilePdf"), creee.get("situOutfileCsv"), creee.get("situOutfileXls"), creee.get("scatOrdre")));
		Object situOrdre = creee.get("situOrdre");
		assertEquals(2024, lignes("SituationExercice", "situOrdre", situOrdre).get(0).get("exeOrdre"));
		assertEquals(6, lignes("SituationCritereRepart", "situOrdre", situOrdre).get(0).get("scriOrdre"));
		// The report bytes end up under the serveur folder that Situations.demarrer passed as the
		// server files location.
		assertArrayEquals("jasper compile".getBytes(), Files.readAllBytes(new File(dossier, "serveur/gfc/situations/reports/local/depenses_fournisseurs.jasper").toPath()));
		assertTrue(documents().contains("Dépenses par fournisseur"));

		// Selecting the saved edition loads it into the form; saving then updates the row with the
		// same situOrdre, which the next wait reads by key.
		surEdt(() -> {
			((JList<?>) listes.get(0)).setSelectedValue("Dépenses par fournisseur", false);
			((JTextField) zones.get(0)).setText("Dépenses par fournisseur (2024)");
		});
		cliquer(bouton(adm, "Enregistrer"));
		attendre("modification", () -> "Dépenses par fournisseur (2024)".equals(ServeurApplication.instance().magasin().ligne("Situation", situOrdre).get("situLibelle")));
		assertTrue(documents().contains("Dépenses par fournisseur (2024)"));

		// Supprimer acts on the edition still selected in the first list.
		cliquer(bouton(adm, "Supprimer"));
		Magasin magasin = ServeurApplication.instance().magasin();
		attendre("suppression", () -> magasin.ligne("Situation", situOrdre) == null);
		// Deleting the edition also removes its linked exercise and criterion rows.
		assertTrue(lignes("SituationExercice", "situOrdre", situOrdre).isEmpty() && lignes("SituationCritereRepart", "situOrdre", situOrdre).isEmpty());
		assertFalse(documents().contains("Dépenses par fournisseur (2024)"));
	}
}
