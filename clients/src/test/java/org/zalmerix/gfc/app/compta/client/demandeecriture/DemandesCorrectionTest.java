/*
 * Drives the correction-request screens end to end as the comptable user, started once for the
 * class. In the search dialog, selectionner runs a search and selects a row by the number in
 * column 0, and action adds a button click on that selection. Each workflow step is checked
 * against the store rows that dcr reads back through lignes at the moment of the call.
 * nouvelleCorrection walks the choice dialog into the entry dialog and returns the draft table;
 * the two entry tests fill that table, save it and check the stored lines. The workflow test
 * relies on requests 1 to 4 starting in states from which its transitions are allowed.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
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
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.BrouillardComptaBudgetaireRecetteSaisiePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.BrouillardComptaBudgetaireSaisiePanel;
import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.DCrTypeObjetGestion;

/**
 * Demandes de correction (Journal) : recherche, détails selon la comptabilité et l'état, workflow par droit.
 */
class DemandesCorrectionTest {

	/**
	 * Starts the client once for all tests of the class, so they run in one session.
	 */
	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	/**
	 * Reads the rows afresh on each call, so it sees the state left by the last action;
	 * orElseThrow fails the test when no request has that number.
	 */
	private static Map<String, Object> dcr(String numero) {
		return lignes("DemandeCorrection").stream().filter(d -> numero.equals(d.get("numero"))).findFirst().orElseThrow();
	}

	/** Recherche puis sélection de la demande de ce numéro ; rend la liste. */
	private static JTable selectionner(Dialog d, String numero) throws Exception {
		// The first JTable of the dialog is taken as the result list; the search click and the row
		// scan run in the same swing block, so the scan reads the table as the click leaves it.
		AbstractButton loupe = composant(d, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()));
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
			loupe.doClick();
			// setRowSelectionInterval replaces the selection, so with duplicate numbers the last
			// matching row stays selected, and with no match nothing new is selected.
			for (int i = 0; i < table.getRowCount(); i++) {
				if (numero.equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		return table;
	}

	/**
	 * The workflow buttons act on the selected request, so the selection has to come before the
	 * click.
	 */
	private static void action(Dialog d, String numero, String bouton) throws Exception {
		selectionner(d, numero);
		cliquer(d, bouton);
	}

	/**
	 * Fills the reason dialog titled Rejeter that the preceding reject click opened, then confirms
	 * it with Valider; callers wait for the new state afterwards rather than asserting it at once.
	 */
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
		// The list holds every stored request, as its row count must equal the number of
		// DemandeCorrection rows.
		assertEquals(lignes("DemandeCorrection").size(), selectionner(d, "2").getRowCount());
		JTabbedPane onglets = composant(d, JTabbedPane.class, t -> true);
		assertEquals("Brouillard Compta Budgétaire", onglets.getTitleAt(0));
		// For request 2 the first tab is the budget draft, and it holds two lines.
		assertEquals(2, ((JTable) composants((java.awt.Container) onglets.getComponentAt(0), BeanJTable.class).get(0)).getRowCount());

		// Soumettre moves request 1 to A_VALIDER, and Annuler soumission brings it back to
		// SAISIE_EN_COURS.
		action(d, "1", "Soumettre");
		assertEquals("A_VALIDER", dcr("1").get("etat"));
		action(d, "1", "Annuler soumission");
		assertEquals("SAISIE_EN_COURS", dcr("1").get("etat"));

		// Rejecting asks for a reason, which is stored as motifRefusOrdonnateur; Modifier then
		// returns the rejected request to SAISIE_EN_COURS.
		action(d, "2", "Rejeter");
		motif("EB inconnue");
		attendre(() -> "REJETE_ORDONNATEUR".equals(dcr("2").get("etat")));
		assertEquals("EB inconnue", dcr("2").get("motifRefusOrdonnateur"));
		action(d, "2", "Modifier");
		assertEquals("SAISIE_EN_COURS", dcr("2").get("etat"));

		// Cancelling the validation of request 3 yields A_VALIDER; Valider then Viser bring it to
		// VISE, which creates an entry with two detail lines linked through ecrOrdre.
		action(d, "3", "Annuler validation");
		assertEquals("A_VALIDER", dcr("3").get("etat"));
		action(d, "3", "Valider");
		action(d, "3", "Viser");
		Map<String, Object> visee = dcr("3");
		assertEquals("VISE", visee.get("etat"));
		assertEquals(2, lignes("ComptaEcritureDetail").stream().filter(l -> visee.get("ecrOrdre").equals(l.get("ecrOrdre"))).count());
		// Selecting the request again refreshes the tabs: once it is VISE, the general accounting
		// entries come first and the budget entries second.
		selectionner(d, "3");
		assertEquals("Ecritures Compta Générale", onglets.getTitleAt(0));
		assertEquals("Ecritures Compta Budgétaire", onglets.getTitleAt(1));
		// l'écriture générale de la demande visée, avec sa date
		JTable ecritures = composants((java.awt.Container) onglets.getComponentAt(0), BeanJTable.class).get(0);
		// The entries table fills only after the selection, hence the wait; the rendered date must
		// be a two-digit day and month, a four-digit year, then hours and minutes.
		attendre(() -> ecritures.getRowCount() == 1);
		assertTrue(swing(() -> ((JLabel) ecritures.prepareRenderer(ecritures.getCellRenderer(0, 1), 0, 1)).getText()).matches("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}"));

		// Request 4 goes through the comptable rejection to REJETE_AGENT_COMPTABLE, and
		// acknowledging that rejection returns it to A_VALIDER.
		action(d, "4", "Rejeter Comptable");
		motif("Pièce manquante");
		attendre(() -> "REJETE_AGENT_COMPTABLE".equals(dcr("4").get("etat")));
		action(d, "4", "Accuser réception rejet");
		assertEquals("A_VALIDER", dcr("4").get("etat"));
		// The close is checked by waiting until the dialog is no longer showing.
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}

	/** Saisie au clavier dans le premier champ texte, validée par Entrée. */
	private static void texte(Dialog d, String texte) {
		composant(d, ZTextField.class, t -> true).getMyTexfield().setText(texte);
		// postActionEvent fires the inner field's action listeners as Enter would, so the screen
		// handles the value as typed input; each call looks up the first ZTextField again.
		composant(d, ZTextField.class, t -> true).getMyTexfield().postActionEvent();
	}

	/**
	 * Objet de gestion et évènement choisis, la recherche ouvre la saisie de sa correction (une écriture de l'objet dans l'onglet
	 * de l'évènement), libellée, où un détail est ajouté au brouillard de l'onglet ; rend la liste de ce brouillard.
	 */
	private static JTable nouvelleCorrection(Dialog choix, DCrTypeObjetGestion type, AgregationEvenementEcritureType evenement, String numero, String libelle,
			Class<? extends BrouillardComptaBudgetaireSaisiePanel> brouillard) throws Exception {
		swing(() -> {
			// The two combos are told apart by their content: the object-type combo is the one
			// with exactly three items, and the event combo is the one whose first item is an
			// AgregationEvenementEcritureType.
			composant(choix, JComboBox.class, c -> c.getItemCount() == 3).setSelectedItem(type);
			composant(choix, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof AgregationEvenementEcritureType).setSelectedItem(evenement);
			texte(choix, numero);
			return null;
		});
		// The search is queued with invokeLater, so the test thread is not held by the click and
		// can go on to wait, through fenetre, for the entry dialog it opens.
		SwingUtilities.invokeLater(composant(choix, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()))::doClick);
		Dialog saisie = fenetre("Saisie d'une demande de correction");
		// Matching on the exact class keeps a search for the base panel from returning a recette
		// panel, which is a subclass of it.
		BrouillardComptaBudgetaireSaisiePanel panel = composant(saisie, brouillard, p -> p.getClass() == brouillard);
		// The entries list in the panel's split pane, outside the panel itself, must show exactly
		// one entry of the searched object.
		assertEquals(1, composant((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, panel), BeanJTable.class, t -> !SwingUtilities.isDescendingFrom(t, panel)).getRowCount());
		swing(() -> {
			texte(saisie, libelle);
			return null;
		});
		// The add button is looked up in the panel's parent and clicked through invokeLater; the
		// wait for one row then covers the time the queued click takes.
		SwingUtilities.invokeLater(composant(panel.getParent(), AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		JTable table = composant(panel, JTable.class, t -> true);
		attendre(() -> table.getRowCount() == 1);
		return table;
	}

	/** Le choix de la liste déroulante de la colonne qui commence par ce texte, comme l'utilisateur le prend. */
	private static Object choix(JTable table, int colonne, String debut) {
		// The items come from the column's editor combo, so the column editor must be a
		// DefaultCellEditor around a JComboBox or the casts fail; the first item whose text starts
		// with debut is returned, for example "101 - " picks the first item numbered 101 whatever
		// its name, and no match fails with debut as the message.
		JComboBox<?> liste = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel().getColumn(colonne).getCellEditor()).getComponent();
		for (int i = 0; i < liste.getItemCount(); i++) {
			if (String.valueOf(liste.getItemAt(i)).startsWith(debut)) {
				return liste.getItemAt(i);
			}
		}
		throw new AssertionError(debut);
	}

	/**
	 * Saisie (DCRSAGENE) d'une correction AE d'une DP : un détail sans imputation est refusé, puis imputation et destination
	 * choisies dans les référentiels ; puis reprise d'une demande en saisie et modification de son brouillard AE.
	 */
	@Test
	void saisirPuisModifier() throws Exception {
		// DCRSAGENE opens the choice dialog; the correction targets a DP at its DP_VALIDEE event
		// and uses the base budget draft panel.
		Dialog choix = ouvrir("DCRSAGENE", "Objet de gestion à corriger");
		JTable nouvelle = nouvelleCorrection(choix, DCrTypeObjetGestion.DP, AgregationEvenementEcritureType.DP_VALIDEE, "DP 2026-0001", "Correction de l'EB",
				BrouillardComptaBudgetaireSaisiePanel.class);
		Dialog saisie = fenetre("Saisie d'une demande de correction");
		// The first save happens while the new detail still lacks its budget entity, so it is
		// refused: the message names detail N°1, and no request with that label is stored.
		cliquer(saisie, "Enregistrer");
		assertTrue(dernierMessage().contains("N°1 : L'entité budgétaire doit être renseignée"));
		assertTrue(lignes("DemandeCorrection").stream().noneMatch(l -> "Correction de l'EB".equals(l.get("libelle"))));
		swing(() -> {
			// Columns 1 and 2 take items of their editors' lists rather than plain labels, and
			// column 4 takes the amount.
			nouvelle.setValueAt(choix(nouvelle, 1, "IUT - Investissement"), 0, 1);
			nouvelle.setValueAt(choix(nouvelle, 2, "201 - Recherche"), 0, 2);
			nouvelle.setValueAt(new BigDecimal("150"), 0, 4);
			return null;
		});
		cliquer(saisie, "Enregistrer");
		// The request with this label and object number must appear, then an AE draft line for it
		// with the ids behind the chosen items; the debit is compared with compareTo so that scale
		// does not matter.
		attendre(() -> lignes("DemandeCorrection").stream().anyMatch(l -> "Correction de l'EB".equals(l.get("libelle")) && "DP 2026-0001".equals(l.get("numObjetGestion"))));
		Object idDe = lignes("DemandeCorrection").stream().filter(l -> "Correction de l'EB".equals(l.get("libelle"))).findFirst().orElseThrow().get("idDe");
		attendre(() -> lignes("DemandeCorrectionBrouillard").stream().anyMatch(l -> idDe.equals(l.get("idDe")) && "AE".equals(l.get("type")) && Long.valueOf(9).equals(l.get("ebId"))
				&& Long.valueOf(2).equals(l.get("natureDepId")) && Long.valueOf(2).equals(l.get("destinationDepId")) && new BigDecimal("150").compareTo((BigDecimal) l.get("debit")) == 0));
		cliquer(saisie, "Fermer");
		cliquer(choix, "Fermer");

		Dialog d = ouvrir("DCR", "Recherche des demandes de correction");
		// Request 5, still in entry, is reopened through Consulter in the same entry dialog.
		selectionner(d, "5");
		cliquer(d, "Consulter");
		Dialog reprise = fenetre("Saisie d'une demande de correction");
		JTable ae = composant(composant(reprise, BrouillardComptaBudgetaireSaisiePanel.class, p -> true), JTable.class, t -> true);
		swing(() -> {
			// The first two AE lines get new amounts of 1200 and -1000.
			ae.setValueAt(new BigDecimal("1200"), 0, 4);
			ae.setValueAt(new BigDecimal("-1000"), 1, 4);
			return null;
		});
		// un détail ajouté : imputation et destination choisies
		SwingUtilities.invokeLater(composant(reprise, AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		// The third line appears only after the queued click has run.
		attendre(() -> ae.getRowCount() == 3);
		swing(() -> {
			ae.setValueAt(choix(ae, 1, "Ressources humaines - Fonctionnement"), 2, 1);
			ae.setValueAt(choix(ae, 2, "101 - "), 2, 2);
			ae.setValueAt(new BigDecimal("-200"), 2, 4);
			return null;
		});
		cliquer(reprise, "Enregistrer");
		// After the save, the added line is stored with index 3, and the two edited lines keep
		// their new debits when read by row id from the server store.
		attendre(() -> lignes("DemandeCorrectionBrouillard").stream().anyMatch(l -> Long.valueOf(3).equals(l.get("index")) && Long.valueOf(8).equals(l.get("ebId"))
				&& Long.valueOf(1).equals(l.get("natureDepId")) && Long.valueOf(1).equals(l.get("destinationDepId"))));
		assertEquals(0, new BigDecimal("-1000").compareTo((BigDecimal) ServeurApplication.instance().magasin().ligne("DemandeCorrectionBrouillard", 160012).get("debit")));
		assertEquals(0, new BigDecimal("1200").compareTo((BigDecimal) ServeurApplication.instance().magasin().ligne("DemandeCorrectionBrouillard", 160011).get("debit")));
		cliquer(reprise, "Fermer");
		cliquer(d, "Fermer");
	}

	/** Saisie d'une correction de recette d'un titre rapproché : imputation de recette (EB, origine, nature, section) choisie dans le référentiel. */
	@Test
	void saisirCorrectionRecette() throws Exception {
		Dialog choix = ouvrir("DCRSAGENE", "Objet de gestion à corriger");
		// A recette correction on a title at its RAPPROCHEMENT_RECETTE_CREE event uses the recette
		// draft panel.
		JTable rec = nouvelleCorrection(choix, DCrTypeObjetGestion.TR, AgregationEvenementEcritureType.RAPPROCHEMENT_RECETTE_CREE, "2026-20", "Correction de la recette",
				BrouillardComptaBudgetaireRecetteSaisiePanel.class);
		Dialog saisie = fenetre("Saisie d'une demande de correction");
		swing(() -> {
			// In the recette draft, one choice in column 1 sets the budget entity, origin, nature
			// and section that are checked below, and the amount goes in column 3.
			rec.setValueAt(choix(rec, 1, "IUT - Ressources propres - Prestations - Investissement"), 0, 1);
			rec.setValueAt(new BigDecimal("600"), 0, 3);
			return null;
		});
		cliquer(saisie, "Enregistrer");
		attendre(() -> lignes("DemandeCorrectionBrouillard").stream().anyMatch(l -> "REC".equals(l.get("type")) && Long.valueOf(9).equals(l.get("ebId"))
				&& Long.valueOf(1).equals(l.get("origineRecId")) && Long.valueOf(1).equals(l.get("natureRecId")) && "2".equals(l.get("sectionRec"))));
		// The stored request keeps the chosen event as its typeAudit.
		assertEquals("RAPPROCHEMENT_RECETTE_CREE", lignes("DemandeCorrection").stream().filter(l -> "Correction de la recette".equals(l.get("libelle"))).findFirst().orElseThrow().get("typeAudit"));
	}
}
