/*
 * Drives the third-party operations dialog opened with ALIAS_OPCT through creating, searching,
 * editing and re-reading a record. After each save it checks the last outbox entry, a map with
 * eventType and message. Before the final save, which has no code, the outbox size is recorded so
 * the test can prove that nothing was published or stored.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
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
 * Opérations pour compte de tiers (Administration) : recherche, création, modification ; chaque enregistrement
 * publie son évènement OPCT_MODIFIEE 3.0, refusé s'il ne respecte pas le schéma (code obligatoire).
 */
class OperationsCompteTiersTest {

	private static final String TITRE = "Gestion des opérations pour compte de tiers";

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	/**
	 * champ indexes every JTextField of the dialog in composants order; the test uses 0 for the
	 * search, 1 for the code and 2 for the label. Only setText is called, and no action event is
	 * fired.
	 */
	private static void saisir(Dialog d, int champ, String texte) throws Exception {
		swing(() -> {
			composants(d, JTextField.class).get(champ).setText(texte);
			return null;
		});
	}

	private static void rechercher(Dialog d, String texte) throws Exception {
		saisir(d, 0, texte);
		cliquer(d, "Rechercher");
	}

	/**
	 * The outbox is read only after a save, so it has at least one entry; an empty outbox would
	 * throw here.
	 */
	private static Map<String, Object> dernierEvenement() {
		List<Map<String, Object>> outbox = ServeurApplication.instance().outbox();
		return outbox.get(outbox.size() - 1);
	}

	@Test
	void creerModifierPuisRetrouver() throws Exception {
		Dialog d = ouvrir("ALIAS_OPCT", TITRE);
		JTable table = composant(d, JTable.class, t -> true);
		// The store starts with two operations; after the search below, a single match remains.
		assertEquals(2, table.getRowCount());
		cliquer(d, "Nouveau");
		saisir(d, 1, "OPCT03");
		saisir(d, 2, "Legs");
		cliquer(d, "Enregistrer");
		assertTrue(lignes("ComptaOperationCompteTiers").stream().anyMatch(l -> "OPCT03".equals(l.get("code")) && "Legs".equals(l.get("libelle"))));
		assertEquals("OPCT_MODIFIEE", dernierEvenement().get("eventType"));
		assertEquals("{\"nouvelleValeur\":{\"code\":\"OPCT03\",\"libelle\":\"Legs\"}}", dernierEvenement().get("message"));

		// The lowercase "legs" still finds "Legs", so the search ignores case.
		rechercher(d, "legs");
		assertEquals(1, table.getRowCount());
		swing(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		// Editing the selected row publishes a message that carries both the old and the new
		// values.
		saisir(d, 2, "Legs et donations");
		cliquer(d, "Enregistrer");
		assertTrue(((String) dernierEvenement().get("message")).contains("\"ancienneValeur\":{\"code\":\"OPCT03\",\"libelle\":\"Legs\"}"));
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());

		Dialog rouvert = ouvrir("ALIAS_OPCT", TITRE);
		rechercher(rouvert, "OPCT03");
		assertEquals("Legs et donations", swing(() -> composant(rouvert, JTable.class, t -> true).getValueAt(0, 1)));

		// Sans code, l'évènement ne respecte pas son schéma : rien n'est enregistré ni publié.
		int evenements = ServeurApplication.instance().outbox().size();
		cliquer(rouvert, "Nouveau");
		saisir(rouvert, 2, "Sans code");
		cliquer(rouvert, "Enregistrer");
		assertTrue(dernierMessage().contains("ne respecte pas le format attendu"), dernierMessage());
		// An unchanged outbox size proves the refused save published nothing.
		assertEquals(evenements, ServeurApplication.instance().outbox().size());
		assertTrue(lignes("ComptaOperationCompteTiers").stream().noneMatch(l -> "Sans code".equals(l.get("libelle"))));
		cliquer(rouvert, "Fermer");
	}
}
