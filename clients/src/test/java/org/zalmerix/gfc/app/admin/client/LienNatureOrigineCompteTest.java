/*
 * Tests ADLNOC, whose four ZEOTable components are, in order: origins, natures, proposed accounts
 * and existing links. After origin A11 and nature R2 are picked, the proposed accounts are 1021,
 * 185 and 74. Creating a link on 74 adds a store row and drops 74 from the proposals. Filtering
 * the links on 74 and deleting the only row left brings back one stored link, an empty filtered
 * list and 74 among the proposals.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Lien nature / origine / compte (ADLNOC) : les comptes proposés (classes 1 et 7 de l'exercice, sans ceux déjà liés à
 * l'origine et la nature), créer un lien, filtrer, supprimer.
 */
class LienNatureOrigineCompteTest {

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	/**
	 * Reads every cell of one column inside a single swing call, so the row count and the values
	 * come from the same pass.
	 */
	private static List<Object> colonne(ZEOTable table, int col) throws Exception {
		return swing(() -> {
			List<Object> valeurs = new ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++) {
				valeurs.add(table.getValueAt(i, col));
			}
			return valeurs;
		});
	}

	private static void selectionner(ZEOTable table, Object valeur) throws Exception {
		// Matches on column 0 with equals, so the value's type must match the cell's; a missing
		// value gives index -1.
		int ligne = colonne(table, 0).indexOf(valeur);
		swing(() -> {
			table.setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	@Test
	void creerFiltrerSupprimerDesLiens() throws Exception {
		CommonDialog dialogue = ouvrir("ADLNOC", "Lien nature / origine / compte");
		List<ZEOTable> tables = composants(dialogue, ZEOTable.class);
		ZEOTable origines = tables.get(0), natures = tables.get(1), comptes = tables.get(2), liens = tables.get(3);
		assertEquals(List.of("A11", "A12", "P1", "P2"), colonne(origines, 0));
		assertEquals(1, colonne(liens, 0).size());

		selectionner(origines, "A11");
		selectionner(natures, "R2");
		// The proposals depend on both selections, so origin and nature are picked before the
		// accounts are read.
		assertEquals(List.of("1021", "185", "74"), colonne(comptes, 0));
		selectionner(comptes, "74");
		cliquer(dialogue, "Créer le lien");
		assertEquals(2, lignes("OrigineNatureRecetteCompteExercice").size());
		assertEquals(List.of("1021", "185"), colonne(comptes, 0));
		assertEquals(2, colonne(liens, 0).size());

		// The fourth JTextField of the dialog serves as the account filter on the links; typing 74
		// leaves one link, whose column 4 holds that account.
		JTextField filtreCompte = swing(() -> composants(dialogue, JTextField.class).get(3));
		swing(() -> {
			filtreCompte.setText("74");
			return null;
		});
		assertEquals(List.of("74"), colonne(liens, 4));
		swing(() -> {
			liens.setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(dialogue, "Supprimer le lien");
		// Deleting the filtered link returns the store to its single starting row, and the link's
		// pcoId must be gone.
		assertEquals(1, lignes("OrigineNatureRecetteCompteExercice").size());
		assertFalse(lignes("OrigineNatureRecetteCompteExercice").stream().anyMatch(l -> l.get("pcoId").equals(13)));
		assertTrue(colonne(liens, 0).isEmpty());
		assertEquals(List.of("1021", "185", "74"), colonne(comptes, 0));

		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}
}
