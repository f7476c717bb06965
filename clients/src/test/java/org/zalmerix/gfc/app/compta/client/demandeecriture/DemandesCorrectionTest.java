package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.BrouillardComptaBudgetaireSaisiePanel;
import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.DCrTypeObjetGestion;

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
		assertEquals(lignes("DemandeCorrection").size(), selectionner(d, "2").getRowCount());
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

	/** Saisie (DCRSAGENE) : objet de gestion et évènement, ses écritures AE, enregistrement ; puis reprise d'une demande en saisie et modification de son brouillard AE. */
	/** Saisie au clavier dans le premier champ texte, validée par Entrée. */
	private static void texte(Dialog d, String texte) {
		composant(d, ZTextField.class, t -> true).getMyTexfield().setText(texte);
		composant(d, ZTextField.class, t -> true).getMyTexfield().postActionEvent();
	}

	@Test
	void saisirPuisModifier() throws Exception {
		Dialog choix = ouvrir("DCRSAGENE", "Objet de gestion à corriger");
		swing(() -> {
			composant(choix, JComboBox.class, c -> c.getItemCount() == 3).setSelectedItem(DCrTypeObjetGestion.DP);
			composant(choix, JComboBox.class, c -> c.getItemCount() == 3 && c.getItemAt(0) instanceof AgregationEvenementEcritureType).setSelectedItem(AgregationEvenementEcritureType.DP_VALIDEE);
			texte(choix, "DP 2026-0001");
			return null;
		});
		SwingUtilities.invokeLater(composant(choix, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()))::doClick);
		Dialog saisie = fenetre("Saisie d'une demande de correction");
		assertEquals(1, composants(saisie, BeanJTable.class).get(0).getRowCount());
		swing(() -> {
			texte(saisie, "Correction de l'EB");
			return null;
		});
		cliquer(saisie, "Enregistrer");
		attendre(() -> lignes("DemandeCorrection").stream().anyMatch(l -> "Correction de l'EB".equals(l.get("libelle")) && "DP 2026-0001".equals(l.get("numObjetGestion"))));
		// un détail AE sans imputation est refusé par la validation, rien n'est envoyé
		Object idDe = lignes("DemandeCorrection").stream().filter(l -> "Correction de l'EB".equals(l.get("libelle"))).findFirst().orElseThrow().get("idDe");
		SwingUtilities.invokeLater(composant(saisie, AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		cliquer(saisie, "Enregistrer");
		assertTrue(dernierMessage().contains("N°1 : L'entité budgétaire doit être renseignée"));
		assertTrue(lignes("DemandeCorrectionBrouillard").stream().noneMatch(l -> idDe.equals(l.get("idDe"))));
		cliquer(saisie, "Fermer");
		cliquer(choix, "Fermer");

		Dialog d = ouvrir("DCR", "Recherche des demandes de correction");
		selectionner(d, "5");
		cliquer(d, "Consulter");
		Dialog reprise = fenetre("Saisie d'une demande de correction");
		JTable ae = composant(composant(reprise, BrouillardComptaBudgetaireSaisiePanel.class, p -> true), JTable.class, t -> true);
		swing(() -> {
			ae.setValueAt(new BigDecimal("1200"), 0, 4);
			ae.setValueAt(new BigDecimal("-1000"), 1, 4);
			return null;
		});
		// un détail ajouté prend l'imputation (et sa destination) d'un détail existant
		SwingUtilities.invokeLater(composant(reprise, AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		attendre(() -> ae.getRowCount() == 3);
		swing(() -> {
			ae.setValueAt(ae.getValueAt(0, 1), 2, 1);
			ae.setValueAt(new BigDecimal("-200"), 2, 4);
			return null;
		});
		cliquer(reprise, "Enregistrer");
		attendre(() -> lignes("DemandeCorrectionBrouillard").stream().anyMatch(l -> Long.valueOf(3).equals(l.get("index")) && Long.valueOf(3).equals(l.get("ebId"))
				&& Long.valueOf(1).equals(l.get("natureDepId")) && Long.valueOf(1).equals(l.get("destinationDepId"))));
		assertEquals(0, new BigDecimal("-1000").compareTo((BigDecimal) ServeurApplication.instance().magasin().ligne("DemandeCorrectionBrouillard", 160012).get("debit")));
		assertEquals(0, new BigDecimal("1200").compareTo((BigDecimal) ServeurApplication.instance().magasin().ligne("DemandeCorrectionBrouillard", 160011).get("debit")));
		cliquer(reprise, "Fermer");
		cliquer(d, "Fermer");
	}
}
