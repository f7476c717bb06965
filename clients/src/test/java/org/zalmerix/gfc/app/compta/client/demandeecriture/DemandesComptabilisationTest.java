/*
 * Drives the demandes de comptabilisation search dialog (DC). Most tests select a DC by number,
 * click a workflow button, and poll the server store until the DC's etat changes, checking the
 * stored motif where there is one. selectionner always runs the search first, so the list reflects
 * the store, and then selects the row with that number. Two tests create DCs through the entry
 * dialog, filling the brouillard table cell by cell or by dropping an .xlsx on it. The local
 * brouillard file survives closing the dialog, so those tests delete it first to start empty.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Demandes de comptabilisation (Journal) : recherche et workflow par droit, l'état tenu par les services.
 */
class DemandesComptabilisationTest {

	private static final String TITRE = "Recherche des demandes de comptabilisation";

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	private static Map<String, Object> dc(String numero) {
		// Returns the first DC with that numero and fails the test when there is none.
		return lignes("DemandeComptabilisation").stream().filter(d -> numero.equals(d.get("numero"))).findFirst().orElseThrow();
	}

	/** Recherche (bouton loupe) puis sélection de la DC de ce numéro dans la liste. */
	private static void selectionner(Dialog d, String numero) throws Exception {
		// The search button is identified by its exact tooltip.
		AbstractButton loupe = composant(d, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()));
		swing(() -> {
			loupe.doClick();
			return null;
		});
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
			// Every row with the number is selected in turn, so with duplicates the last one stays
			// selected.
			for (int i = 0; i < table.getRowCount(); i++) {
				if (numero.equals(table.getValueAt(i, 0))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}

	@Test
	void rechercherPuisSoumettreValiderViser() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		// liste triée par libellé : la DC soumise reste sélectionnée après la recherche qui suit l'action
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
			// Clicks header column 2, the libellé, by dispatching a single MOUSE_CLICKED event 5
			// pixels inside its header rectangle.
			Rectangle libelle = table.getTableHeader().getHeaderRect(2);
			table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, libelle.x + 5, libelle.y + 5, 1, false));
			return null;
		});
		selectionner(d, "DC-2026-000001");
		// The search lists five DCs.
		assertEquals(5, table.getRowCount());
		cliquer(d, "Soumettre");
		// Soumettre moves the DC to A_VALIDER, Valider to VALIDE and Viser to VISE. The selection
		// is redone before each step, because every action is followed by a new search.
		attendre(() -> "A_VALIDER".equals(dc("DC-2026-000001").get("etat")));
		attendre(() -> table.getSelectedRow() >= 0 && "DC-2026-000001".equals(table.getValueAt(table.getSelectedRow(), 0)));
		selectionner(d, "DC-2026-000001");
		cliquer(d, "Valider");
		attendre(() -> "VALIDE".equals(dc("DC-2026-000001").get("etat")));
		selectionner(d, "DC-2026-000001");
		cliquer(d, "Viser");
		attendre(() -> "VISE".equals(dc("DC-2026-000001").get("etat")));
		Map<String, Object> visee = dc("DC-2026-000001");
		// Viser produces an écriture, linked through ecrOrdre, with two detail lines.
		assertEquals(2, lignes("ComptaEcritureDetail").stream().filter(l -> visee.get("ecrOrdre").equals(l.get("ecrOrdre"))).count());
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}

	@Test
	void rejeterOrdonnateurAvecMotif() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		selectionner(d, "DC-2026-000002");
		cliquer(d, "Rejeter Ordonnateur");
		// The motif window titled Rejeter must be answered before the state changes. The motif is
		// then stored on the DC and appears in the last message.
		motif("Rejeter", "Imputation erronée");
		attendre(() -> "REJETE_ORDONNATEUR".equals(dc("DC-2026-000002").get("etat")));
		assertEquals("Imputation erronée", dc("DC-2026-000002").get("motifRejetOrdonnateur"));
		assertTrue(dernierMessage().contains("Imputation erronée"));
		// L'accusé de réception rend la demande à la saisie, et ouvre sa saisie.
		selectionner(d, "DC-2026-000002");
		cliquer(d, "AR Rejet ordonnateur");
		Dialog saisie = fenetre("Saisie d'une demande de comptabilisation");
		attendre(() -> "SAISIE_EN_COURS".equals(dc("DC-2026-000002").get("etat")));
		cliquer(saisie, "Fermer");
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}

	/** Le motif saisi dans la fenêtre de ce titre, validé. */
	private static void motif(String titre, String texte) throws Exception {
		// Finds the dialog by its title, puts the text into its first JTextArea, and clicks
		// Valider.
		Dialog motif = fenetre(titre);
		swing(() -> {
			composant(motif, javax.swing.JTextArea.class, t -> true).setText(texte);
			return null;
		});
		cliquer(motif, "Valider");
	}

	@Test
	void rejeterComptablePuisAccuserReception() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		selectionner(d, "DC-2026-000005");
		cliquer(d, "Rejeter Comptable");
		motif("Rejeter", "Pièce manquante");
		attendre(() -> "REJETE_AGENT_COMPTABLE".equals(dc("DC-2026-000005").get("etat")));
		assertEquals("Pièce manquante", dc("DC-2026-000005").get("motifRejetComptable"));
		selectionner(d, "DC-2026-000005");
		cliquer(d, "AR Rejet comptable");
		// After an accountant rejection, the acknowledgement returns the DC to A_VALIDER, whereas
		// the ordonnateur one returns it to SAISIE_EN_COURS.
		attendre(() -> "A_VALIDER".equals(dc("DC-2026-000005").get("etat")));
		cliquer(d, "Fermer");
	}

	@Test
	void annulerLaBalanceDeSortieAvecMotif() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		selectionner(d, "DC-2026-000004");
		cliquer(d, "Annuler la balance de sortie");
		// The motif window's title includes the DC number.
		motif("Annuler la demande de comptabilisation DC-2026-000004", "Balance refaite");
		attendre(() -> "ANNULE".equals(dc("DC-2026-000004").get("etat")));
		assertEquals("Balance refaite", dc("DC-2026-000004").get("motifAnnulation"));
		cliquer(d, "Fermer");
	}

	/** Annulations de la validation et de la soumission ; une transition que l'état ne permet plus est refusée. */
	@Test
	void annulerValidationPuisSoumissionEtRefus() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		selectionner(d, "DC-2026-000003");
		cliquer(d, "Annuler validation");
		attendre(() -> "A_VALIDER".equals(dc("DC-2026-000003").get("etat")));
		selectionner(d, "DC-2026-000003");
		cliquer(d, "Annuler soumission");
		attendre(() -> "SAISIE_EN_COURS".equals(dc("DC-2026-000003").get("etat")));
		// Entre-temps, la demande est annulée ailleurs : le serveur refuse sa soumission.
		selectionner(d, "DC-2026-000003");
		// Sets row 50003, which is DC-2026-000003 as the wait below confirms, to ANNULE directly
		// in the store, while the dialog still shows the earlier state.
		ServeurApplication.instance().magasin().modifier("DemandeComptabilisation", 50003, Map.of("etat", "ANNULE"));
		AtomicReference<Throwable> refus = new AtomicReference<>();
		Thread.UncaughtExceptionHandler avant = Thread.getDefaultUncaughtExceptionHandler();
		// The server's refusal surfaces as an uncaught exception instead of a message, so a
		// default handler captures it. The previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> refus.set(e));
		try {
			cliquer(d, "Soumettre");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(avant);
		}
		attendre(() -> "ANNULE".equals(dc("DC-2026-000003").get("etat")));
		assertTrue(refus.get().getMessage().contains("à l'état ANNULE : action « soumission » impossible"), String.valueOf(refus.get()));
		cliquer(d, "Fermer");
	}

	private static void cliquerInfobulle(Dialog d, String infobulle) {
		// Matches the tooltip exactly; the click is queued with invokeLater and followed by sync.
		AbstractButton bouton = composant(d, AbstractButton.class, b -> infobulle.equals(b.getToolTipText()));
		javax.swing.SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	/** Saisie d'une ligne de brouillard, cellule par cellule (imputation, code gestion, débit, crédit). */
	private static void ligne(JTable table, int ligne, String imputation, String gestion, BigDecimal debit, BigDecimal credit) {
		// Columns 1, 3, 5 and 6 take the imputation, code gestion, débit and crédit; the row must
		// already exist.
		table.setValueAt(imputation, ligne, 1);
		table.setValueAt(gestion, ligne, 3);
		table.setValueAt(debit, ligne, 5);
		table.setValueAt(credit, ligne, 6);
	}

	@Test
	void saisirUneDcManuelle() throws Exception {
		// Sans brouillard sauvegardé localement, la saisie part d'une table vide.
		Files.deleteIfExists(SauvegardeTable.DEMANDES_COMPTABILISATION_PATH);
		Dialog d = ouvrir("DC", TITRE);
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Saisie d'une demande de comptabilisation");
		entete(saisie, "Reclassement TVA");
		// Two detail rows are added first, because ligne only writes into the existing rows 0 and
		// 1.
		cliquerInfobulle(saisie, "Ajouter un détail");
		cliquerInfobulle(saisie, "Ajouter un détail");
		JTable brouillard = composant(saisie, BeanJTable.class, t -> true);
		swing(() -> {
			// A balanced pair: 80.00 debit on 4456 and 80.00 credit on 4457.
			ligne(brouillard, 0, "4456", "UNIV", new BigDecimal("80.00"), BigDecimal.ZERO);
			ligne(brouillard, 1, "4457", "UNIV", BigDecimal.ZERO, new BigDecimal("80.00"));
			return null;
		});
		cliquer(saisie, "Enregistrer");
		// If no DC is found, the error carries the last message to explain why the save failed.
		Map<String, Object> creee = lignes("DemandeComptabilisation").stream().filter(l -> "Reclassement TVA".equals(l.get("libelle"))).findFirst().orElseThrow(() -> new AssertionError(dernierMessage()));
		assertEquals("SAISIE_EN_COURS", creee.get("etat"));
		// The new DC stays in SAISIE_EN_COURS with one brouillard row for each filled line.
		assertEquals(2, lignes("DemandeComptabilisationBrouillard").stream().filter(l -> creee.get("idDc").equals(l.get("idDc"))).count());
		cliquer(saisie, "Fermer");
		cliquer(d, "Fermer");
	}

	/** Type d'opération GENERIQUE (son journal par défaut) et ce libellé. */
	private static void entete(Dialog saisie, String texte) throws Exception {
		swing(() -> {
			List<JComboBox> combos = composants(saisie, JComboBox.class);
			// Combo 0 is the operation type list; its item is chosen by comparing each item's
			// libellé with GENERIQUE.
			for (int i = 0; i < combos.get(0).getItemCount(); i++) {
				if ("GENERIQUE".equals(String.valueOf(((TypeOperationRepresentation) combos.get(0).getItemAt(i)).getLibelle()))) {
					combos.get(0).setSelectedIndex(i);
				}
			}
			// Text field 1 is the libellé; postActionEvent makes the dialog take the new value.
			JTextField libelle = composants(saisie, JTextField.class).get(1);
			libelle.setText(texte);
			libelle.postActionEvent();
			return null;
		});
	}

	/** Le brouillard local survit à la fermeture ; un .xlsx déposé sur le tableau remplace ses lignes ; la DC enregistrée se modifie puis se consulte. */
	@Test
	void brouillardLocalImportExcelModifierConsulter() throws Exception {
		Files.deleteIfExists(SauvegardeTable.DEMANDES_COMPTABILISATION_PATH);
		Dialog d = ouvrir("DC", TITRE);
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Saisie d'une demande de comptabilisation");
		cliquerInfobulle(saisie, "Ajouter un détail");
		JTable brouillard = composant(saisie, BeanJTable.class, t -> true);
		swing(() -> {
			ligne(brouillard, 0, "4456", "UNIV", new BigDecimal("50.00"), BigDecimal.ZERO);
			return null;
		});
		// Closing without saving keeps the row in the local brouillard, and the next new entry
		// shows it again.
		cliquer(saisie, "Fermer");
		attendre(() -> !saisie.isShowing());
		cliquer(d, "Nouveau");
		Dialog reprise = fenetre("Saisie d'une demande de comptabilisation");
		JTable lignes = composant(reprise, BeanJTable.class, t -> true);
		assertEquals("4456", lignes.getValueAt(0, 1));

		// classeur builds the file from these rows: a header, then two balanced 300.0 lines on
		// 6063 and 4011.
		File xlsx = classeur(new Object[][] { { "N°", "Imputation", "Libellé imputation", "Code gestion", "Opération", "Libellé", "Débit", "Crédit" },
				{ null, "6063", null, "UNIV", null, "Fournitures", 300.0, 0.0 }, { null, "4011", null, "UNIV", null, "Fournisseur", 0.0, 300.0 } });
		// Dropping the file replaces the one saved row with the file's two rows, and the table
		// fills in the account label in column 2.
		deposer(lignes, xlsx);
		assertEquals(2, lignes.getRowCount());
		assertEquals("Fournisseurs - achats", lignes.getValueAt(1, 2));
		entete(reprise, "Fournitures importées");
		cliquer(reprise, "Enregistrer");
		Map<String, Object> creee = lignes("DemandeComptabilisation").stream().filter(l -> "Fournitures importées".equals(l.get("libelle"))).findFirst()
				.orElseThrow(() -> new AssertionError(dernierMessage()));
		assertEquals(List.of("6063", "4011"), lignes("DemandeComptabilisationBrouillard").stream().filter(l -> creee.get("idDc").equals(l.get("idDc")))
				.map(l -> l.get("pcoNum")).toList());
		// La DC enregistrée reste ouverte : une nouvelle modification la met à jour.
		entete(reprise, "Fournitures de bureau");
		cliquer(reprise, "Enregistrer");
		// The store row is read by idDc to show that the same DC was updated, not a new one
		// created.
		assertEquals("Fournitures de bureau", ServeurApplication.instance().magasin().ligne("DemandeComptabilisation", creee.get("idDc")).get("libelle"));
		cliquer(reprise, "Fermer");
		attendre(() -> !reprise.isShowing());

		selectionner(d, (String) creee.get("numero"));
		// Consulter on the saved DC shows its two lines.
		cliquer(d, "Consulter");
		Dialog consultation = fenetre("Saisie d'une demande de comptabilisation");
		assertEquals(2, composant(consultation, BeanJTable.class, t -> true).getRowCount());
		cliquer(consultation, "Fermer");
		cliquer(d, "Fermer");
	}
}
