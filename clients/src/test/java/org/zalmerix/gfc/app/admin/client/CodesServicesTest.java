/*
 * Drives the service codes screen ADCODESERV and checks the store rows through code. One test
 * walks the list filters, then Valider and Annuler on selected rows, then creates a code through
 * the input dialog. The row counts follow the filters: 2 by default, 3 once the checkbox is
 * ticked, 1 after typing "xyz". The last part checks that an existing code keeps the dialog open.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;

/**
 * Codes services (ADCODESERV) par les services REST : liste et filtres, Valider, Annuler (validité), Nouveau (un
 * code existant est refusé).
 */
class CodesServicesTest {

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	/**
	 * First store row with this code, or null.
	 */
	private static Map<String, Object> code(String code) {
		return lignes("CodeService").stream().filter(l -> code.equals(l.get("code"))).findFirst().orElse(null);
	}

	/**
	 * Matches on column 0. The last matching row stays selected; if no row matches, the selection
	 * is left unchanged.
	 */
	private static void selectionner(JTable table, String code) throws Exception {
		swing(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (code.equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}

	@Test
	void listeFiltresValiderAnnulerNouveau() throws Exception {
		CommonDialog dialogue = ouvrir("ADCODESERV", "Administration des codes services");
		JTable table = composant(dialogue, JTable.class, t -> true);
		assertEquals(2, swing(table::getRowCount));
		swing(() -> {
			// Ticking the first checkbox widens the list from 2 to 3 rows.
			composant(dialogue, JCheckBox.class, c -> true).doClick();
			return null;
		});
		assertEquals(3, swing(table::getRowCount));
		swing(() -> {
			// Lower-case "xyz" leaves only XYZ99, so the text filter ignores case.
			composant(dialogue, JTextField.class, c -> true).setText("xyz");
			return null;
		});
		assertEquals(1, swing(table::getRowCount));

		selectionner(table, "XYZ99");
		cliquer(dialogue, "Valider");
		// Valider sets validite to TRUE on the selected code.
		assertEquals(Boolean.TRUE, code("XYZ99").get("validite"));
		swing(() -> {
			// Clearing the filter makes ABC01 visible again so it can be selected.
			composant(dialogue, JTextField.class, c -> true).setText("");
			return null;
		});
		selectionner(table, "ABC01");
		cliquer(dialogue, "Annuler");
		assertEquals(Boolean.FALSE, code("ABC01").get("validite"));

		cliquer(dialogue, "Nouveau");
		CommonDialog saisie = fenetre("Saisie d'un code service");
		swing(() -> {
			composant(saisie, JTextField.class, c -> true).setText("ABC02");
			return null;
		});
		// ABC02 already exists: an error message is shown and the input dialog must stay open.
		cliquer(saisie, "Enregistrer");
		assertTrue(dernierMessage().contains("existe déjà"), dernierMessage());
		assertTrue(saisie.isShowing());
		swing(() -> {
			composant(saisie, JTextField.class, c -> true).setText("NEW01");
			return null;
		});
		cliquer(saisie, "Enregistrer");
		// Only a successful save closes the input dialog, and the new code is stored as valid.
		attendre(() -> !saisie.isShowing());
		assertEquals(Boolean.TRUE, code("NEW01").get("validite"));
		// Column 0 is read back to check that the new code is listed without reopening the screen.
		List<Object> affiches = swing(() -> {
			List<Object> codes = new java.util.ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++) {
				codes.add(table.getValueAt(i, 0));
			}
			return codes;
		});
		assertTrue(affiches.contains("NEW01"), affiches.toString());
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}
}
