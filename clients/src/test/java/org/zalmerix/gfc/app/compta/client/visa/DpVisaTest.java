/*
 * Drives the expense visa screen through one scenario on requests 140001 to 140003. Request 140001
 * is put on hold with a reason, taken off hold, gets one draft line replaced, then is visaed.
 * Request 140003 is visaed next, and 140002 is rejected after a blank reason is refused. The motif
 * helper fills the reason area of a named dialog and confirms it; ligne from DpGestionTest reads
 * the stored request after each step. Each visa or rejection removes the request from the list,
 * which the count checks follow.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;
import static org.zalmerix.gfc.app.compta.client.visa.DpGestionTest.ligne;
import static org.zalmerix.gfc.app.compta.client.visa.DpGestionTest.selectionner;

import java.awt.Dialog;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;

/**
 * Visa des demandes de paiement (VIDE) : mise en instance et son annulation, remplacement d'une ligne du brouillard,
 * visa (et visa forcé quand le solde des CP ne couvre pas la DP), rejet avec motif.
 */
class DpVisaTest {

	private static Map<String, Object> dp(long id) {
		return ligne("DpDemandePaiement", "dpId", id);
	}

	/** Saisit le motif dans la fenêtre ouverte de ce titre et la valide par ce bouton. */
	private static void motif(String titre, String motif, String bouton) throws Exception {
		// Sets the text, then fires focus-lost to every focus listener and a key release.
		// Listeners that read the area on either event therefore see the new reason before the
		// button is clicked.
		Dialog fenetre = fenetre(titre);
		swing(() -> {
			JTextArea zone = composants(fenetre, JTextArea.class).get(0);
			zone.setText(motif);
			for (FocusListener l : zone.getFocusListeners()) {
				l.focusLost(new FocusEvent(zone, FocusEvent.FOCUS_LOST));
			}
			zone.dispatchEvent(new KeyEvent(zone, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			return null;
		});
		cliquer(fenetre, bouton);
	}

	@Test
	void viserLesDemandesDePaiement() throws Exception {
		ComptaTestSupport.demarrer("comptable");
		// Removed before the screen opens so the run does not start from that file.
		Files.deleteIfExists(SauvegardeTable.DEMANDES_PAIEMENT_PATH);
		Dialog ecran = ouvrir("VIDE", "Visa dépenses");
		JTable table = swing(() -> composants(ecran, JTable.class).get(0));
		cliquer(ecran, "Rechercher");
		attendre(() -> table.getRowCount() >= 3);
		// The starting count; each visa below removes one row from it.
		int aViser = table.getRowCount();

		selectionner(table, "DP 2026-0001");
		cliquer(ecran, "Mettre en instance");
		motif("Mise en instance", "RIB à vérifier", "Mettre en instance");
		attendre(() -> Boolean.TRUE.equals(dp(140001).get("miseEnInstance")));
		assertEquals("RIB à vérifier", dp(140001).get("motifMiseEnInstance"));
		selectionner(table, "DP 2026-0001");
		cliquer(ecran, "Annuler mise en instance");
		attendre(() -> Boolean.FALSE.equals(dp(140001).get("miseEnInstance")));

		selectionner(table, "DP 2026-0001");
		// The draft table is the one with 3 rows whose first cell is account 6063, the draft of
		// the selected request.
		JTable brouillard = swing(() -> composants(ecran, JTable.class).stream().filter(t -> t.getRowCount() == 3 && "6063".equals(t.getValueAt(0, 0)))
				.findFirst().orElseThrow());
		swing(() -> {
			brouillard.setRowSelectionInterval(0, 0);
			return null;
		});
		AbstractButton remplacer = composant(ecran, AbstractButton.class, b -> "Remplacer la ligne de brouillard".equals(b.getToolTipText()));
		// invokeLater keeps the test thread free while the click opens the modal replacement
		// dialog, which fenetre then waits for.
		SwingUtilities.invokeLater(remplacer::doClick);
		Dialog remplacement = fenetre("Remplacement d'une ligne du brouillard");
		swing(() -> {
			// Column 1 of the replacement row takes the new account.
			composants(remplacement, JTable.class).get(0).setValueAt("2183", 0, 1);
			return null;
		});
		cliquer(remplacement, "Enregistrer");
		attendre(() -> lignes("DpBrouillardDetail").stream().anyMatch(b -> "2183".equals(b.get("pcoNum"))));
		assertTrue(lignes("DpBrouillardDetail").stream().noneMatch(b -> Long.valueOf(140011).equals(b.get("id"))), "la ligne remplacée est supprimée");

		cliquer(ecran, "Viser");
		attendre(() -> "VISE".equals(dp(140001).get("etat")));
		Object ecrOrdre = dp(140001).get("ecrOrdre");
		// The visa passes one entry with 3 detail lines.
		assertEquals(3, lignes("ComptaEcritureDetail").stream().filter(x -> ecrOrdre.equals(x.get("ecrOrdre"))).count());

		attendre(() -> table.getRowCount() == aViser - 1);
		selectionner(table, "DP 2026-0003");
		cliquer(ecran, "Viser");
		attendre(() -> "VISE".equals(dp(140003).get("etat")));

		attendre(() -> table.getRowCount() == aViser - 2);
		selectionner(table, "DP 2026-0002");
		cliquer(ecran, "Rejeter");
		// A blank reason is refused with a message and the dialog stays open, so the same title is
		// found again for the valid reason.
		motif("Rejeter", " ", "Valider");
		assertEquals("Attention : Veuillez saisir un motif.", dernierMessage());
		motif("Rejeter", "Facture non conforme", "Valider");
		attendre(() -> "REJETE_AGENT_COMPTABLE".equals(dp(140002).get("etat")));
		assertEquals("Facture non conforme", dp(140002).get("motifRejet"));
		cliquer(ecran, "Fermer");
	}
}
