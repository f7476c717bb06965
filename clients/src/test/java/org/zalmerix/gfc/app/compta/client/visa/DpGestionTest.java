/*
 * Drives the payment request screen through one sequence: a visa cannot be cancelled on an
 * unvisaed request but is cancelled on a visaed one, the payment mode is changed, and CP are
 * consumed on one allocation. Every step is checked on stored rows through ligne, which this class
 * also shares with the other visa tests. selectionner picks a table row by request number, so the
 * checks do not depend on the sort order.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Gestion des demandes de paiement (RECHDP) : recherche, annulation du visa, mode de paiement, consommation des CP.
 */
class DpGestionTest {

	/**
	 * Compares ids through Number.longValue, so Integer and Long keys both match; throws when no
	 * row has this id.
	 */
	static Map<String, Object> ligne(String entite, String cle, long id) {
		return lignes(entite).stream().filter(l -> Long.valueOf(id).equals(((Number) l.get(cle)).longValue())).findFirst().orElseThrow();
	}

	/** Sélectionne la DP de ce numéro (colonne N° DP). */
	static void selectionner(JTable table, String numero) throws Exception {
		// Column 3 holds the request number; when several rows match the last one stays selected,
		// and with none the selection is left unchanged.
		swing(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (numero.equals(table.getValueAt(i, 3))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}

	@Test
	void gererLesDemandesDePaiement() throws Exception {
		ComptaTestSupport.demarrer("comptable");
		Dialog ecran = ouvrir("RECHDP", "Gestion des demandes de paiement");
		JTable table = swing(() -> composants(ecran, JTable.class).get(0));
		cliquer(ecran, "Rechercher");
		// The search is complete once every stored request is listed.
		attendre(() -> table.getRowCount() == lignes("DpDemandePaiement").size());
		AbstractButton annulerVisa = composant(ecran, AbstractButton.class, b -> "Annuler Visa".equals(b.getText()));
		selectionner(table, "DP 2026-0001");
		assertFalse(annulerVisa.isEnabled(), "une DP non visée n'a pas de visa à annuler");

		selectionner(table, "DP 2026-0004");
		cliquer(ecran, "Annuler Visa");
		// Cancelling the visa brings request 140004 back to VALIDE.
		attendre(() -> "VALIDE".equals(ligne("DpDemandePaiement", "dpId", 140004).get("etat")));

		selectionner(table, "DP 2026-0001");
		cliquer(ecran, "Mode de paiement");
		Dialog mode = fenetre("Mode de paiement et RIB");
		// The mode is chosen by its displayed text, not by its position in the list.
		swing(() -> {
			JComboBox<?> modes = composants(mode, JComboBox.class).get(0);
			for (int i = 0; i < modes.getItemCount(); i++) {
				if ("Chèque".equals(String.valueOf(modes.getItemAt(i)))) {
					modes.setSelectedIndex(i);
				}
			}
			return null;
		});
		cliquer(mode, "Enregistrer");
		// The stored mode id becomes 5, and the RIB is cleared as the next check shows.
		attendre(() -> Integer.valueOf(5).equals(ligne("DpDemandePaiement", "dpId", 140001).get("modOrdre")));
		assertNull(ligne("DpDemandePaiement", "dpId", 140001).get("ribOrdre"));

		// The list is reloaded after the change, so the test waits for it before selecting again.
		attendre(() -> table.getRowCount() == lignes("DpDemandePaiement").size());
		selectionner(table, "DP 2026-0005");
		cliquer(ecran, "Consommer les CP");
		Dialog conso = fenetre("Consommation des CP");
		JTable emargements = swing(() -> composants(conso, JTable.class).get(0));
		swing(() -> {
			// Ticks the check column of the first allocation row.
			emargements.setValueAt(Boolean.TRUE, 0, 0);
			return null;
		});
		cliquer(conso, "Effectuer la conso de CP");
		attendre(() -> Boolean.TRUE.equals(ligne("DpEmargement", "emaId", 140051).get("consomme")));
		// The consumed allocation adds 450 to the request's consumed CP.
		assertEquals(0, new BigDecimal("450").compareTo((BigDecimal) ligne("DpDemandePaiement", "dpId", 140005).get("montantCPConsommes")));
		assertTrue(ecran.isShowing());
		cliquer(ecran, "Fermer");
	}
}
