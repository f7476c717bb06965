/*
 * Tests the rate dialog IMADTAUX. Opened plainly, it lists two rates. ouvrirTauxLegal picks the
 * second entry of the rate-type combo, which lists one rate. An add with only the percentage is
 * refused and leaves three ImTaux rows. With a start date the add stores a fourth row of type 2 at
 * 4.5. A deletion is refused, and after reopening the new rate comes first with its typed date.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.math.BigDecimal;
import java.util.Map;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Taux (IMADTAUX) : les taux du type choisi ; créer un taux (la saisie incomplète est refusée) ; la suppression est
 * refusée.
 */
class ImTauxAdminTest {

	private static final String TITRE = "Administration des taux";

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	private static CommonDialog ouvrirTauxLegal() throws Exception {
		CommonDialog dialogue = ouvrir("IMADTAUX", TITRE);
		// An always-true filter leaves the choice of combo to composant; index 1 then selects the
		// type that the test works with.
		JComboBox<?> types = composant(dialogue, JComboBox.class, c -> true);
		swing(() -> {
			types.setSelectedIndex(1);
			return null;
		});
		return dialogue;
	}

	@Test
	void listerCreerEtSupprimerRefuse() throws Exception {
		CommonDialog dialogue = ouvrir("IMADTAUX", TITRE);
		ZEOTable table = composants(dialogue, ZEOTable.class).get(0);
		assertEquals(2, swing(table::getRowCount));
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());

		CommonDialog legal = ouvrirTauxLegal();
		ZEOTable tauxLegal = composants(legal, ZEOTable.class).get(0);
		assertEquals(1, swing(tauxLegal::getRowCount));
		// The percentage is typed with a decimal comma; the stored value is expected as BigDecimal
		// 4.5.
		saisir(legal, "Taux (%)", "4,5");
		cliquer(legal, "Ajouter");
		// Only the rate is filled in, so the add is refused and the store still holds its three
		// rows.
		assertTrue(dernierMessage().contains("Indiquez le type de taux, la date de début"), dernierMessage());
		assertEquals(3, lignes("ImTaux").size());

		saisir(legal, "Début", "01/01/2026");
		cliquer(legal, "Ajouter");
		// Index 3 is the fourth row, the one created after the three already present.
		Map<String, Object> cree = lignes("ImTaux").get(3);
		assertEquals(2, cree.get("imttId"));
		// compareTo is used instead of equals so that a scale difference such as 4.50 against 4.5
		// does not fail the check.
		assertEquals(0, new BigDecimal("4.5").compareTo((BigDecimal) cree.get("imtaTaux")));
		assertEquals(2, swing(tauxLegal::getRowCount));

		swing(() -> {
			tauxLegal.setRowSelectionInterval(0, 0);
			return null;
		});
		// Row 0 is selected first so that Supprimer has a target; the refusal must leave all four
		// rows in place.
		cliquer(legal, "Supprimer");
		assertTrue(dernierMessage().endsWith("La suppression d'un taux n'est pas autorisée."), dernierMessage());
		assertEquals(4, lignes("ImTaux").size());
		cliquer(legal, "Fermer");
		attendre(() -> !legal.isShowing());

		CommonDialog rouvert = ouvrirTauxLegal();
		ZEOTable relue = composants(rouvert, ZEOTable.class).get(0);
		// Column 0 of row 0 holds the start date as an object; formatting it with FORMAT_DATESHORT
		// lets it be compared with the typed text.
		assertEquals("01/01/2026", ZConst.FORMAT_DATESHORT.format(swing(() -> relue.getValueAt(0, 0))));
		cliquer(rouvert, "Fermer");
		attendre(() -> !rouvert.isShowing());
	}
}
