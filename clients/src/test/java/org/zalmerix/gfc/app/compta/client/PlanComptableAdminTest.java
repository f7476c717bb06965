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

	/** Ouvre le plan comptable et y sélectionne ce compte, cherché par son numéro. */
	private static Dialog ouvrirSurCompte(String pcoNum) throws Exception {
		Dialog d = ouvrir("PAPC", "Gestion du plan comptable");
		JTable table = composant(d, JTable.class, t -> true);
		saisir(d, 0, pcoNum);
		attendre(() -> table.getRowCount() > 0);
		swing(() -> {
			for (int ligne = 0; ligne < table.getRowCount(); ligne++) {
				if (pcoNum.equals(table.getValueAt(ligne, 0))) {
					table.setRowSelectionInterval(ligne, ligne);
				}
			}
			return null;
		});
		return d;
	}

	private static void saisir(Dialog d, int champ, String texte) throws Exception {
		swing(() -> {
			JTextField f = composants(d, JTextField.class).get(champ);
			f.setText(texte);
			f.postActionEvent();
			return null;
		});
	}

	@Test
	void nouveauSousCompte() throws Exception {
		Dialog d = ouvrirSurCompte("6226");
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Saisie d'un compte");
		saisir(saisie, 2, "62261");
		saisir(saisie, 4, "Honoraires juridiques");
		cliquer(saisie, "Enregistrer");
		attendre(() -> lignes("ComptaPlanComptableExer").stream().anyMatch(l -> "62261".equals(l.get("pcoNum")) && "Honoraires juridiques".equals(l.get("pcoLibelle"))));
		assertEquals("ANNULE", validite("6226"));
		assertEquals(evenements + 2, ServeurApplication.instance().outbox().size());
		cliquer(d, "Fermer");
	}

	@Test
	void rechercherDesactiverActiver() throws Exception {
		Dialog d = ouvrirSurCompte("4011");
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
