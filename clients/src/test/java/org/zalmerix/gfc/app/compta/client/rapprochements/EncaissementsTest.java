package org.zalmerix.gfc.app.compta.client.rapprochements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Encaissements (menu Recouvrements) sous l'utilisateur qui a toutes les fonctions.
 */
class EncaissementsTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void rechercherLesEncaissementsDeLExercice() throws Exception {
		Dialog fenetre = ouvrir("ENCAISS", "Recherche des encaissements");
		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		cliquer(fenetre, "Rechercher");
		attendre(() -> table.getRowCount() == 2);
		assertEquals("2026-3", swing(() -> table.getValueAt(0, 0)));
		assertEquals("05/03/2026", swing(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText()));
		assertEquals("DUPONT Jean", swing(() -> table.getValueAt(0, 6)));
		assertEquals("Formation ALPHA", swing(() -> table.getValueAt(1, 1)));
		cliquer(fenetre, "Fermer");
		attendre(() -> !fenetre.isShowing());
	}
}
