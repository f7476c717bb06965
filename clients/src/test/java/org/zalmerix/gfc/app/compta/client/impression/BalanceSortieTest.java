/*
 * Runs the closing-balance screen as the comptable user, from the list of proposed accounts to the
 * entries the server generates. The first table lists the candidate accounts, starting with 4011
 * and 4111; all of them are selected and moved to the second table, whose row count must match.
 * Generation is confirmed with Exécuter maintenant, and the test waits until the store holds as
 * many entries with topOrdre 87 as accounts were moved, then checks the credit detail of the 4111
 * entry.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.lignes;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Bilan de clôture depuis le menu Outils : au niveau consolidé, les comptes de bilan de reste non nul sont proposés ;
 * sélectionnés puis générés tout de suite, le traitement est suivi jusqu'à ce que le serveur ait créé une écriture de
 * balance de sortie par compte, qui solde son reste.
 */
class BalanceSortieTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void bilanDeClotureConsolideGenereTout() throws Exception {
		Dialog ecran = ouvrir("OUTBS", "Bilan de clôture d'exercice");
		JTable disponibles = swing(() -> composants(ecran, JTable.class).get(0));
		assertEquals(List.of("4011", "4111"), swing(() -> List.of(disponibles.getValueAt(0, 0), disponibles.getValueAt(1, 0))));
		int comptes = swing(disponibles::getRowCount);
		swing(() -> {
			disponibles.selectAll();
			// The selection and the move click run in one swing block, so the move sees every row
			// selected.
			composant(ecran, AbstractButton.class, b -> "Sélectionner le(s) compte(s)".equals(b.getToolTipText())).doClick();
			return null;
		});
		assertEquals(comptes, (int) swing(() -> composants(ecran, JTable.class).get(1).getRowCount()));
		// The click is queued with invokeLater, so the test thread stays free to reach the
		// confirmation dialog that the click opens.
		SwingUtilities.invokeLater(composant(ecran, AbstractButton.class, b -> "Générer le bilan de clôture".equals(b.getText()))::doClick);
		cliquer(fenetre("Confirmation"), "Exécuter maintenant");
		// The wait counts entries of that topOrdre across the whole store, so it ends only when
		// their number equals the number of moved accounts.
		attendre(() -> lignes("ComptaEcriture").stream().filter(e -> Integer.valueOf(87).equals(e.get("topOrdre"))).count() == comptes);
		Map<String, Object> client = lignes("ComptaEcriture").stream().filter(e -> "Balance de sortie 4111".equals(e.get("ecrLibelle"))).findFirst().orElseThrow();
		Map<String, Object> detail = lignes("ComptaEcritureDetail").stream().filter(d -> client.get("ecrOrdre").equals(d.get("ecrOrdre"))).findFirst().orElseThrow();
		assertEquals("C", detail.get("ecdSens"));
		// The amount goes through toString into a BigDecimal, so the comparison holds whatever
		// numeric type the store returns.
		assertEquals(0, new BigDecimal("450").compareTo(new BigDecimal(detail.get("ecdMontant").toString())));
		cliquer(ecran, "Fermer");
	}
}
