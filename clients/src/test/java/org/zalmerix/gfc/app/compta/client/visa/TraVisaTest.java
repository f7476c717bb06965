/*
 * Drives the advance revenue title visa screen as the comptable user and checks the stored rows
 * after each gesture. The first table of the screen lists the titles found and the second shows
 * the draft entry of the selected one, so both are read by component order. Title 140201 is visaed
 * first and 140202 is then rejected. Before each selection of row 0 the test waits for the list to
 * shrink, since a processed title leaves it.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;
import static org.zalmerix.gfc.app.compta.client.visa.DpGestionTest.ligne;

import java.awt.Dialog;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Visa des titres de recette d'avance (VITRA) : recherche, brouillard du titre choisi, visa (écriture passée), rejet
 * avec motif.
 */
class TraVisaTest {

	private static Map<String, Object> tra(long id) {
		return ligne("RecTitreAvance", "id", id);
	}

	private static void selectionner(JTable table, int ligne) throws Exception {
		swing(() -> {
			table.setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	@Test
	void viserEtRejeterLesTitresDAvance() throws Exception {
		ComptaTestSupport.demarrer("comptable");
		Dialog ecran = ouvrir("VITRA", "Visa des titres de recette d'avance");
		JTable liste = swing(() -> composants(ecran, JTable.class).get(0));
		JTable brouillard = swing(() -> composants(ecran, JTable.class).get(1));
		cliquer(ecran, "Rechercher");
		attendre(() -> liste.getRowCount() == 2);
		assertEquals("TRA-2026-0001", liste.getValueAt(0, 0));

		selectionner(liste, 0);
		attendre(() -> brouillard.getRowCount() == 3);
		cliquer(ecran, "Viser");
		// tra is called inside the wait, so each poll reads the row again.
		attendre(() -> "VISE".equals(tra(140201).get("etat")));
		Object ecrOrdre = tra(140201).get("ecrOrdre");
		// The three draft lines shown before the visa must become exactly three detail rows under
		// the ecrOrdre that the visa stored on the title.
		assertEquals(3, lignes("ComptaEcritureDetail").stream().filter(x -> ecrOrdre.equals(x.get("ecrOrdre"))).count());

		attendre(() -> liste.getRowCount() == 1);
		selectionner(liste, 0);
		cliquer(ecran, "Rejeter");
		Dialog rejet = fenetre("Rejeter");
		cliquer(rejet, "Valider");
		// With no motive the rejection is refused and the dialog stays open, so the same dialog is
		// reused once its text area is filled.
		assertEquals("Attention : Veuillez saisir un motif.", dernierMessage());
		assertTrue(rejet.isShowing());
		swing(() -> {
			composants(rejet, JTextArea.class).get(0).setText("Convention non signée");
			return null;
		});
		cliquer(rejet, "Valider");
		attendre(() -> "REJETE".equals(tra(140202).get("etat")));
		assertEquals("Convention non signée", tra(140202).get("motifRejet"));
		attendre(() -> liste.getRowCount() == 0);
		cliquer(ecran, "Fermer");
	}
}
