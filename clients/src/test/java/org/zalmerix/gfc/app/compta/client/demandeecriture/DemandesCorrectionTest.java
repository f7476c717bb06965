package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Demandes de correction (Journal) : recherche, détails selon la comptabilité et l'état, workflow par droit.
 */
class DemandesCorrectionTest {

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	private static Map<String, Object> dcr(String numero) {
		return lignes("DemandeCorrection").stream().filter(d -> numero.equals(d.get("numero"))).findFirst().orElseThrow();
	}

	/** Recherche puis sélection de la demande de ce numéro ; rend la liste. */
	private static JTable selectionner(Dialog d, String numero) throws Exception {
		AbstractButton loupe = composant(d, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()));
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
			loupe.doClick();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (numero.equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		return table;
	}

	private static void action(Dialog d, String numero, String bouton) throws Exception {
		selectionner(d, numero);
		cliquer(d, bouton);
	}

	private static void motif(String texte) throws Exception {
		Dialog motif = fenetre("Rejeter");
		swing(() -> {
			composant(motif, JTextArea.class, t -> true).setText(texte);
			return null;
		});
		cliquer(motif, "Valider");
	}

	@Test
	void rechercherConsulterEtWorkflow() throws Exception {
		Dialog d = ouvrir("DCR", "Recherche des demandes de correction");
		assertEquals(4, selectionner(d, "2").getRowCount());
		JTabbedPane onglets = composant(d, JTabbedPane.class, t -> true);
		assertEquals("Brouillard Compta Budgétaire", onglets.getTitleAt(0));
		assertEquals(2, ((JTable) composants((java.awt.Container) onglets.getComponentAt(0), BeanJTable.class).get(0)).getRowCount());

		action(d, "1", "Soumettre");
		assertEquals("A_VALIDER", dcr("1").get("etat"));
		action(d, "1", "Annuler soumission");
		assertEquals("SAISIE_EN_COURS", dcr("1").get("etat"));

		action(d, "2", "Rejeter");
		motif("EB inconnue");
		attendre(() -> "REJETE_ORDONNATEUR".equals(dcr("2").get("etat")));
		assertEquals("EB inconnue", dcr("2").get("motifRefusOrdonnateur"));
		action(d, "2", "Modifier");
		assertEquals("SAISIE_EN_COURS", dcr("2").get("etat"));

		action(d, "3", "Annuler validation");
		assertEquals("A_VALIDER", dcr("3").get("etat"));
		action(d, "3", "Valider");
		action(d, "3", "Viser");
		Map<String, Object> visee = dcr("3");
		assertEquals("VISE", visee.get("etat"));
		assertEquals(2, lignes("ComptaEcritureDetail").stream().filter(l -> visee.get("ecrOrdre").equals(l.get("ecrOrdre"))).count());
		selectionner(d, "3");
		assertEquals("Ecritures Compta Générale", onglets.getTitleAt(0));
		assertEquals("Ecritures Compta Budgétaire", onglets.getTitleAt(1));

		action(d, "4", "Rejeter Comptable");
		motif("Pièce manquante");
		attendre(() -> "REJETE_AGENT_COMPTABLE".equals(dcr("4").get("etat")));
		action(d, "4", "Accuser réception rejet");
		assertEquals("A_VALIDER", dcr("4").get("etat"));
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}
}
