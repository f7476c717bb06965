package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Plan comptable (PAPC) : recherche par numéro, désactivation puis activation d'un compte, chacune enregistrée avec
 * son évènement COMPTE_MODIFIE.
 */
class PlanComptableAdminTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	private static String validite(String pcoNum) {
		return (String) lignes("ComptaPlanComptableExer").stream().filter(l -> pcoNum.equals(l.get("pcoNum")) && Integer.valueOf(2026).equals(l.get("exeOrdre")))
				.findFirst().orElseThrow().get("pcoValidite");
	}

	@Test
	void rechercherDesactiverActiver() throws Exception {
		Dialog d = ouvrir("PAPC", "Gestion du plan comptable");
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
			JTextField numero = composants(d, JTextField.class).get(0);
			numero.setText("4011");
			numero.postActionEvent();
			return null;
		});
		attendre(() -> table.getRowCount() == 1);
		swing(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(d, "Désactiver");
		attendre(() -> "ANNULE".equals(validite("4011")));
		List<Map<String, Object>> outbox = ServeurApplication.instance().outbox();
		assertEquals("COMPTE_MODIFIE", outbox.get(outbox.size() - 1).get("eventType"));
		cliquer(d, "Activer");
		attendre(() -> "VALIDE".equals(validite("4011")));
		assertEquals(evenements + 2, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}
}
