package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Gestion restreinte des codes analytiques (droit ADCANALR seul) : seuls les codes publics et ceux qui partagent une
 * entité budgétaire de l'utilisateur sont montrés, avec les seules affectations à ses entités ; un code public ne se
 * modifie pas.
 */
class CodesAnalytiquesRestreintsTest {

	@Test
	void codesPublicsOuDesEntitesDeLUtilisateur() throws Exception {
		AdminTestSupport.demarrer("lecteur");
		CommonDialog dialogue = ouvrir("LC0030", "Gestion des codes analytiques");
		assertEquals(List.of("CANAL", "FORM", "OLD", "RECH"), CodesAnalytiquesTest.arbre(dialogue, "FORM"));
		assertFalse(swing(() -> composant(dialogue, JTextField.class, t -> true).isEnabled()));

		CodesAnalytiquesTest.arbre(dialogue, "RECH");
		assertTrue(swing(() -> composant(dialogue, JTextField.class, t -> true).isEnabled()));
		assertEquals(1, swing(() -> composants(dialogue, ZEOTable.class).get(0).getRowCount()));
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}
}
