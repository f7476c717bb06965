/*
 * End-to-end Swing tests of the Recouvrements and Rapprochements screens, all run against one
 * application started for the "comptable" user before any test. Each test opens a screen with
 * ouvrir, acts on components on the event thread through swing(...), and polls with attendre
 * because the screen's work finishes asynchronously. It then checks stored data read back through
 * lignes(entity) as maps of field values. The helpers resteEmarger and rapprochement fetch one row
 * by id and throw when it is absent, so a missing row fails the test instead of yielding null.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.attendre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.choisirFichier;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.fenetre;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.dernierMessage;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.entree;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.lignes;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.demat.ctrl.DematWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;

/**
 * Menu Recouvrements sous l'utilisateur qui a toutes les fonctions : recouvrements, rapprochements, factures dématérialisées.
 */
class RecouvrementsTest {

	@BeforeAll
	static void demarrer() {
		// The tests below share this started application and its data, so row counts are compared
		// as lower bounds where another test may add rows.
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void rechercherUnRecouvrementEnregistrerSonFichierEtLImprimer() throws Exception {
		Dialog fenetre = ouvrir("PRELEV", "Recouvrements");
		cliquer(fenetre, "Rechercher");
		// The always-true filter takes the first JTable found in the window.
		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		// The search fills the table asynchronously, so the test waits for at least one row before
		// selecting.
		attendre(() -> table.getRowCount() >= 1);
		// Selection must run on the event thread; swing takes a value-returning block, hence the
		// null.
		swing(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		File fichier = File.createTempFile("prelevements", ".txt");
		cliquer(fenetre, "Enregistrer le fichier");
		// Answers the save dialog opened by the previous click with the temporary file.
		choisirFichier(fichier);
		// The file is written after the dialog closes, so the test polls until it is no longer
		// empty.
		attendre(() -> fichier.length() > 0);
		// ISO-8859-1 maps each byte to one char, so the string length equals the byte count: 4
		// records of 240 give 960.
		String contenu = Files.readString(fichier.toPath(), StandardCharsets.ISO_8859_1);
		assertEquals(4 * 240, contenu.length());
		// Offset 240 is the start of the second record.
		assertTrue(contenu.substring(240).startsWith("04DUPONT"), contenu);
		// Offset 720 = 3 × 240 is the start of the fourth and last record.
		assertTrue(contenu.substring(720).startsWith("0900000020000000000060000"), contenu);
		// demarrer is called again only to reach the temporary directory of the started
		// application.
		File pdf = new File(ComptaTestSupport.demarrer("comptable").temporaryDir, "recouvrement_contenu.pdf");
		// Removing an earlier PDF keeps the exists wait below from passing before this print.
		Files.deleteIfExists(pdf.toPath());
		cliquer(fenetre, "Imprimer le contenu");
		attendre(pdf::exists);
		cliquer(fenetre, "Fermer");
	}

	@Test
	void nouveauRecouvrementSepaSddDesEcheancesSelectionnees() throws Exception {
		Dialog fenetre = ouvrir("PRELEV", "Recouvrements");
		cliquer(fenetre, "Nouveau recouvrement SEPA SDD");
		Dialog assistant = fenetre("Nouveau recouvrement SEPA SDD");
		// Each wizard step can carry its own "Suivant" button, so only the one currently showing
		// is clicked.
		cliquerVisible(assistant, "Suivant");
		// The showing filter picks the table of the current wizard step, not one from a hidden
		// step.
		JTable echeances = swing(() -> composant(assistant, JTable.class, JTable::isShowing));
		attendre(() -> echeances.getRowCount() == 2);
		swing(() -> {
			// Selects both listed due items, rows 0 and 1.
			echeances.setRowSelectionInterval(0, 1);
			return null;
		});
		cliquerVisible(assistant, "Suivant");
		JTable recapitulatif = swing(() -> composant(assistant, JTable.class, JTable::isShowing));
		// Joins columns 1 and 7 of the first summary row with a space and compares the result to
		// one expected string.
		assertEquals("2026 FR7620041010050000009876544 PSSTFRPPXXX", swing(() -> recapitulatif.getValueAt(0, 1) + " " + recapitulatif.getValueAt(0, 7)));
		cliquer(assistant, "Générer");
		attendre(() -> !assistant.isShowing());
		// The recouvrement just generated is found through the prelevement 180001 it now holds.
		Object recoOrdre = lignes("ComptaPrelevement").stream().filter(p -> Integer.valueOf(180001).equals(p.get("prelevOrdre"))).findFirst().orElseThrow().get("recoOrdre");
		// Both selected prelevements must point to that recouvrement and be in state PRELEVE,
		// giving a count of 2.
		assertEquals(2, lignes("ComptaPrelevement").stream().filter(p -> recoOrdre.equals(p.get("recoOrdre")) && "PRELEVE".equals(p.get("prelevEtatgfcCompta"))).count());
		// Reads the generated file through the service directly rather than through the screen.
		String contenu = ServicesRegistry.recouvrementService().contenuFichier(((Number) recoOrdre).longValue());
		assertEquals(4 * 240, contenu.length());
		assertTrue(contenu.substring(240, 480).contains("DUPONT"), contenu);
		assertTrue(contenu.endsWith("000000030000"), contenu);
		cliquer(fenetre, "Fermer");
	}

	/**
	 * Clicks the button with this text among those currently showing; composant fails if none
	 * matches.
	 */
	private static void cliquerVisible(Dialog fenetre, String texte) throws Exception {
		swing(() -> {
			composant(fenetre, AbstractButton.class, b -> texte.equals(b.getText()) && b.isShowing()).doClick();
			return null;
		});
	}

	@Test
	void rechercherEtAnnulerUnRapprochement() throws Exception {
		Dialog fenetre = ouvrir("RAPPRO", "Recherche des rapprochements");
		cliquer(fenetre, "Rechercher");
		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		attendre(() -> table.getRowCount() >= 2);
		// prepareRenderer yields the text as displayed in column 1, with the renderer's
		// formatting, rather than the raw model value.
		assertEquals("10/03/2026", swing(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText()));
		// Kept so its enabled state can be read after each selection change.
		AbstractButton annuler = composant(fenetre, AbstractButton.class, b -> "Annuler".equals(b.getText()));
		swing(() -> {
			table.setRowSelectionInterval(1, 1);
			return null;
		});
		// Row 1 holds an already cancelled rapprochement, so the button must stay disabled.
		assertFalse(annuler.isEnabled(), "un rapprochement annulé ne s'annule pas");
		swing(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		assertTrue(annuler.isEnabled());
		cliquer(fenetre, "Annuler");
		// Waits on the stored state of rapprochement 70000, the one in row 0.
		attendre(() -> "ANNULE".equals(rapprochement(70000).get("etat")));
		// The table must show the new state after the cancellation.
		assertEquals("ANNULE", swing(() -> String.valueOf(table.getValueAt(0, 2))));
		cliquer(fenetre, "Fermer");
		attendre(() -> !fenetre.isShowing());
	}

	/**
	 * Nouveau rapprochement : HT au rapport HT / TTC du titre, son écriture budgétaire passée et annoncée ; annulé depuis la
	 * recherche, il rend au titre et à la ligne d'encaissement leurs restes à émarger.
	 */
	@Test
	void nouveauRapprochementDUnTitreEtDUnEncaissementPuisSonAnnulation() throws Exception {
		Dialog fenetre = ouvrir("RAPPRO", "Recherche des rapprochements");
		cliquer(fenetre, "Nouveau");
		Dialog saisie = fenetre("Saisie des rapprochements");
		// tables.get(0) lists titles and tables.get(1) the receipts offered for the selected
		// title.
		List<BeanJTable> tables = swing(() -> composants(saisie, BeanJTable.class));
		// Taken before the match so the decrease and the later restore can be checked.
		BigDecimal resteTitre = resteEmarger(130130);
		cliquer(saisie, "Rechercher");
		attendre(() -> tables.get(0).getRowCount() == 1);
		swing(() -> {
			tables.get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		// recherche automatique des encaissements sur le compte du titre
		attendre(() -> tables.get(1).getRowCount() >= 1);
		// Selects the row of receipt "2026-4" by reading the bean model, since its display
		// position is not fixed.
		swing(() -> {
			List<?> encaissements = tables.get(1).getBeanTableModel().getData();
			for (int i = 0; i < encaissements.size(); i++) {
				if ("2026-4".equals(((EncaissementPourRapprochementRepresentation) encaissements.get(i)).getNumeroEncaissement())) {
					tables.get(1).setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(saisie, "Rapprocher");
		attendre(() -> lignes("ComptaRapprochement").stream().anyMatch(r -> "2026-4".equals(r.get("numeroEncaissement"))));
		Map<String, Object> cree = lignes("ComptaRapprochement").stream().filter(r -> "2026-4".equals(r.get("numeroEncaissement"))).findFirst().orElseThrow();
		assertEquals("2026-20", cree.get("numeroTitre"));
		assertEquals(0, new BigDecimal("450").compareTo((BigDecimal) cree.get("montantTtc")), "montant proposé : le plus petit des restes à émarger");
		// The title remainder drops by exactly that amount, e.g. 600 becomes 150.
		assertEquals(0, resteTitre.subtract(new BigDecimal("450")).compareTo(resteEmarger(130130)));
		// The receipt line is fully used: its remainder is 0.
		assertEquals(0, resteEmarger(130133).signum());
		assertTrue(dernierMessage().contains("entre l'encaissement 2026-4 et le titre 2026-20 est réalisé"), dernierMessage());
		// The HT amount follows the title's HT / TTC ratio: 450 × 500 / 600 = 375.
		assertEquals(0, new BigDecimal("375").compareTo((BigDecimal) cree.get("montantHt")), "titre 2026-20 : HT 500 pour 600 TTC");
		// ecrituresBud holds the budget entry number as text, so ecbNumero is turned into a string
		// before comparing.
		Map<String, Object> ecritureBud = lignes("ComptaEcritureBudgetaire").stream().filter(e -> cree.get("ecrituresBud").equals(String.valueOf(e.get("ecbNumero"))))
				.findFirst().orElseThrow();
		assertEquals(0, new BigDecimal("375").compareTo((BigDecimal) ecritureBud.get("ecbMontant")));
		assertTrue(dernierMessage().contains("L'écriture de comptabilité budgétaire " + ecritureBud.get("ecbNumero") + " a été générée pour un montant de 375"), dernierMessage());
		cliquer(saisie, "Fermer");
		attendre(() -> !saisie.isShowing());

		// Back in the search window, where the new rapprochement now adds a row.
		JTable table = swing(() -> composant(fenetre, JTable.class, t -> true));
		attendre(() -> table.getRowCount() >= 3);
		swing(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				// Column 0 shows the rapprochement number; the row matching the one just created
				// is selected.
				if (String.valueOf(cree.get("numero")).equals(String.valueOf(table.getValueAt(i, 0)))) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(fenetre, "Annuler");
		// Cancelling must give the title back its previous remainder.
		attendre(() -> resteTitre.compareTo(resteEmarger(130130)) == 0);
		assertEquals(0, new BigDecimal("450").compareTo(resteEmarger(130133)), "la ligne d'encaissement libérée est de nouveau à rapprocher");
		assertEquals("ANNULE", rapprochement(((Number) cree.get("rapprochementId")).longValue()).get("etat"));
		cliquer(fenetre, "Fermer");
	}

	/**
	 * ecdOrdre is matched as an Integer, so a row stored with another numeric type would not match
	 * and orElseThrow would fail the test.
	 */
	private static BigDecimal resteEmarger(int ecdOrdre) {
		return (BigDecimal) lignes("ComptaEcritureDetail").stream().filter(d -> Integer.valueOf(ecdOrdre).equals(d.get("ecdOrdre"))).findFirst().orElseThrow()
				.get("ecdResteEmarger");
	}

	@Test
	void facturesDeRecetteDematerialisees() throws Exception {
		// Taken before the click so any new message, such as an error, shows up as a change.
		String avant = dernierMessage();
		// The menu entry opens a web page instead of a Swing dialog, so it is clicked on the event
		// thread and checked through the message and the controller's URL.
		SwingUtilities.invokeAndWait(entree("Recouvrements", "Dématérialisation des factures de recette")::doClick);
		assertEquals(avant, dernierMessage());
		assertEquals("http://127.0.0.1:8180/gfc-front/factures-recette/envoi", new DematWebviewUiCtrl().applicationURL());
	}

	/**
	 * rapprochementId goes through Number.longValue, so Integer and Long values both match the id.
	 */
	private static java.util.Map<String, Object> rapprochement(long id) {
		return lignes("ComptaRapprochement").stream().filter(r -> Long.valueOf(id).equals(((Number) r.get("rapprochementId")).longValue())).findFirst().orElseThrow();
	}
}
