/*
 * Checks the entry search screen as the comptable user: a search on the label paiement must yield
 * a single entry, and selecting that entry fills the details table with two lines. The second
 * JTextField of the dialog is used as the label filter, and the first and second BeanJTable serve
 * as the entries list and the details list.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Consultation des écritures (Journal) : recherche par libellé, lignes de l'écriture sélectionnée.
 */
class EcrituresTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void rechercherPuisConsulterUneEcriture() throws Exception {
		Dialog d = ouvrir("COCE", "Recherche des écritures");
		swing(() -> {
			composants(d, JTextField.class).get(1).setText("paiement");
			return null;
		});
		cliquer(d, "Rechercher");
		List<BeanJTable> tables = composants(d, BeanJTable.class);
		JTable ecritures = tables.get(0);
		assertEquals(1, ecritures.getRowCount());
		swing(() -> {
			// Selecting the row is what loads the details, which are then read from the second
			// table: its second line is on account 5151, with 1200 in column 7, compared by value.
			ecritures.setRowSelectionInterval(0, 0);
			return null;
		});
		JTable details = tables.get(1);
		assertEquals(2, details.getRowCount());
		assertEquals("5151", details.getValueAt(1, 0));
		assertEquals(0, new BigDecimal("1200").compareTo((BigDecimal) details.getValueAt(1, 7)));
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}
}
