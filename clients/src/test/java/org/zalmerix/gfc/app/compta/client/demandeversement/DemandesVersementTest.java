/*
 * Exercises the payment request screen with the tests in a fixed order, since each test starts
 * from the state the previous one leaves. The screen is opened once before all tests and closed
 * once after them. Its first JTable is kept in liste, which selectionner scans and the tests count
 * after actions. Results are read back from the store through dver and lignes. The first test
 * validates, approves, cancels and prints requests 1 to 3, the second creates request 4, and the
 * third edits it.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;

/**
 * Demandes de versement (PADVER) sous l'utilisateur qui a toutes les fonctions : la liste de l'exercice et ses
 * brouillards, valider, viser (écriture passée), annuler, imprimer.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DemandesVersementTest {

	/**
	 * Shared by every test: the running client, whose temporary directory receives the printouts,
	 * the open screen and its request list.
	 */
	private static ApplicationClient app;
	private static Dialog ecran;
	private static JTable liste;

	@BeforeAll
	static void ouvrir() throws Exception {
		app = ComptaTestSupport.demarrer("comptable");
		ecran = ComptaTestSupport.ouvrir("PADVER", "Gestion des demandes de versement");
		liste = swing(() -> composants(ecran, JTable.class).get(0));
	}

	@AfterAll
	static void fermer() {
		cliquer(ecran, "Fermer");
	}

	private static Map<String, Object> dver(int id) {
		// The id is compared as an Integer, so a row is found only when its idDverDemandeVersement
		// column holds Integer values.
		return lignes("DverDemandeDeVersement").stream().filter(d -> Integer.valueOf(id).equals(d.get("idDverDemandeVersement"))).findFirst().orElseThrow();
	}

	/** Sélectionne la demande de ce numéro dans la liste (colonne N°). */
	private static void selectionner(String numDv) throws Exception {
		swing(() -> {
			for (int i = 0; i < liste.getRowCount(); i++) {
				if (numDv.equals(liste.getValueAt(i, 0))) {
					liste.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}

	@Test
	@Order(1)
	void listeValiderViserAnnulerImprimer() throws Exception {
		// The search click is queued with invokeLater and sync() runs before the list is counted;
		// three requests are expected.
		AbstractButton rechercher = swing(() -> composant(ecran, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText())));
		SwingUtilities.invokeLater(rechercher::doClick);
		sync();
		assertEquals(3, swing(liste::getRowCount));
		selectionner("1");
		// The second table shows the selected request's draft, which has two lines for request 1.
		assertEquals(2, swing(() -> composants(ecran, JTable.class).get(1).getRowCount()));

		cliquer(ecran, "Valider");
		assertEquals("VALIDE", dver(60001).get("etat"));

		// Approving request 2 writes an accounting entry: the last message must name its
		// ecrNumero, and two detail lines are stored for the request.
		selectionner("2");
		cliquer(ecran, "Viser");
		Map<String, Object> vise = dver(60002);
		assertEquals("VISE", vise.get("etat"));
		Map<String, Object> ecriture = lignes("ComptaEcriture").stream().filter(e -> e.get("ecrOrdre").equals(vise.get("ecrOrdre"))).findFirst().orElseThrow();
		assertTrue(dernierMessage().contains("écritures suivantes ont été générées : " + ecriture.get("ecrNumero")), dernierMessage());
		assertEquals(2, lignes("DverEcritureDetail").stream().filter(d -> Integer.valueOf(60002).equals(d.get("idDverDemandeVersement"))).count());

		// Cancelling request 1 takes it out of the list, which leaves two rows.
		selectionner("1");
		cliquer(ecran, "Annuler");
		assertEquals("ANNULE", dver(60001).get("etat"));
		assertEquals(2, swing(liste::getRowCount));

		selectionner("3");
		cliquer(ecran, "Imprimer");
		// The print is checked only by the PDF file appearing in the client's temporary directory.
		File pdf = new File(app.temporaryDir, "demande_versement.pdf");
		attendre(pdf::exists);
	}

	/**
	 * Saisie comptable : fournisseur, objet, montant (la ligne de crédit du mode de paiement suit), ligne de débit
	 * (sauvegardée localement) ; l'enregistrement numérote la demande.
	 */
	@Test
	@Order(2)
	void saisieNumeroteeALEnregistrement() throws Exception {
		// The local backup of the draft is removed first, so its presence later on proves that
		// entering the debit line wrote it.
		Files.deleteIfExists(SauvegardeTable.DEMANDES_VERSEMENT_PATH);
		cliquer(ecran, "Nouveau");
		Dialog saisie = fenetre("Saisie d'une demande de versement - Mode comptable");
		choisirFournisseur(saisie, "alpha");
		swing(() -> {
			// Le panneau est construit deux fois (constructeur et ouverture) : les champs affichés sont les derniers.
			List<JTextField> objets = composants(saisie, JTextField.class).stream().filter(t -> t.getColumns() == 30).toList();
			List<JTextField> montants = composants(saisie, JTextField.class).stream().filter(t -> t.getColumns() == 10).toList();
			saisir(objets.get(objets.size() - 1), "Remboursement d'avance");
			saisir(montants.get(montants.size() - 1), "50");
			return null;
		});
		// The added debit line is the last row of the last table; its values are set through the
		// model, so no cell editor is involved: the account goes in column 1, the code in column 3
		// and the amount in column 5.
		SwingUtilities.invokeLater(composant(saisie, AbstractButton.class, b -> "Ajouter un détail".equals(b.getToolTipText()))::doClick);
		swing(() -> {
			List<JTable> tables = composants(saisie, JTable.class);
			JTable brouillard = tables.get(tables.size() - 1);
			int ligne = brouillard.getRowCount() - 1;
			brouillard.getModel().setValueAt("4011", ligne, 1);
			brouillard.getModel().setValueAt("UNIV", ligne, 3);
			brouillard.getModel().setValueAt(new BigDecimal("50"), ligne, 5);
			return null;
		});
		assertTrue(Files.exists(SauvegardeTable.DEMANDES_VERSEMENT_PATH));
		// Validating stores the request with the next number, 4, in state VALIDE, with two draft
		// lines: the debit line entered here and the credit line that follows the amount. The list
		// then counts one row.
		cliquer(saisie, "Valider");
		attendre(() -> !saisie.isShowing());
		Map<String, Object> creee = lignes("DverDemandeDeVersement").stream().filter(d -> "Remboursement d'avance".equals(d.get("libelle"))).findFirst().orElseThrow();
		assertEquals("4", creee.get("numDv"));
		assertEquals("VALIDE", creee.get("etat"));
		assertEquals(2, lignes("DverBrouillardDetail").stream().filter(b -> creee.get("idDverDemandeVersement").equals(b.get("idDverDemandeVersement"))).count());
		assertEquals(1, swing(liste::getRowCount));
	}

	/** Modification de la demande créée (encore modifiable) : son objet est enregistré, son numéro reste. */
	@Test
	@Order(3)
	void modification() throws Exception {
		// Request 4 is still modifiable, and its object field is again the last field with 30
		// columns.
		selectionner("4");
		cliquer(ecran, "Modifier");
		Dialog saisie = fenetre("Saisie d'une demande de versement");
		swing(() -> {
			List<JTextField> objets = composants(saisie, JTextField.class).stream().filter(t -> t.getColumns() == 30).toList();
			saisir(objets.get(objets.size() - 1), "Remboursement d'avance (solde)");
			return null;
		});
		cliquer(saisie, "Valider");
		attendre(() -> !saisie.isShowing());
		// The request is found again by its number, which must not change when it is edited.
		Map<String, Object> modifiee = lignes("DverDemandeDeVersement").stream().filter(d -> "4".equals(d.get("numDv"))).findFirst().orElseThrow();
		assertEquals("Remboursement d'avance (solde)", modifiee.get("libelle"));
	}

	private static void saisir(JTextField champ, String texte) {
		// postActionEvent fires the field's action listeners as Enter would, so the screen takes
		// the value as typed input.
		champ.setText(texte);
		champ.postActionEvent();
	}
}
