/*
 * Drives the title visa wizard for gestion UNIV through its steps. Both titles are ticked, title
 * 102 is rejected with a reason and a date is set, then a counterpart is added to the draft and
 * removed. The test then visas and prints the collection order. table(ecran, rang) picks among
 * showing tables only, since earlier steps' tables stay in the dialog. Afterwards, title 101 is
 * VISE with a two-line entry, title 102 is ANNULE, the list is empty, and the service refuses to
 * reject the visaed title.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;
import static org.zalmerix.gfc.app.compta.client.visa.DpGestionTest.ligne;

import java.awt.Dialog;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;

/**
 * Visa des titres de recette (VIRE) : sélection par gestion, dispatch (un titre rejeté avec son motif), contrepartie
 * ajoutée puis retirée au brouillard, récapitulatif, visa (écriture passée, titre VISE, titre rejeté ANNULE : tous deux
 * quittent aussitôt la liste) et ordre de recouvrer imprimé.
 */
class TitresVisaTest {

	/** La table affichée de ce rang dans l'étape courante. */
	private static JTable table(Dialog ecran, int rang) {
		// Wraps the checked exception so the helper can be called inside attendre conditions.
		try {
			return swing(() -> composants(ecran, JTable.class).stream().filter(JTable::isShowing).toList().get(rang));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void saisir(ZTextField champ, String texte) {
		// The wrapper's inner text field is set and then committed with an action event, as Enter
		// would.
		champ.getMyTexfield().setText(texte);
		champ.getMyTexfield().postActionEvent();
	}

	/** Clic sur le bouton de barre d'outils (texte caché) de cette action. */
	private static void outil(Dialog ecran, String action) {
		// Toolbar buttons show no text, so the button is found by the NAME of its action.
		AbstractButton bouton = composant(ecran, AbstractButton.class, b -> b.getAction() != null && action.equals(b.getAction().getValue(Action.NAME)));
		// Clicked later on the event thread because the action may open a modal dialog; sync()
		// follows before the test goes on.
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	@Test
	void viserUnTitreDeRecette() throws Exception {
		ComptaTestSupport.demarrer("comptable");
		// Deleted first so the wait on its existence proves this run printed it.
		File ordre = new File(System.getProperty("java.io.tmpdir"), "Ordre_101.pdf");
		ordre.delete();
		Dialog ecran = ouvrir("VIRE", "Visa des titres de recette");
		JTable titres = table(ecran, 0);
		swing(() -> {
			// Choosing the gestion reloads the titles, expected to be 2.
			JComboBox<?> gestions = composants(ecran, JComboBox.class).get(0);
			for (int i = 0; i < gestions.getItemCount(); i++) {
				if ("UNIV".equals(gestions.getItemAt(i))) {
					gestions.setSelectedIndex(i);
				}
			}
			return null;
		});
		attendre(() -> titres.getRowCount() == 2);
		swing(() -> {
			// Column 0 is the selection tick of each title.
			titres.setValueAt(Boolean.TRUE, 0, 0);
			titres.setValueAt(Boolean.TRUE, 1, 0);
			return null;
		});
		cliquer(ecran, "Suivant");
		attendre(() -> table(ecran, 0).getRowCount() == 2);
		JTable dispatch = table(ecran, 0);
		swing(() -> {
			for (int i = 0; i < dispatch.getRowCount(); i++) {
				// Column 2 holds the title number; unticking column 0 and filling column 1 rejects
				// title 102 with that reason.
				if ("102".equals(String.valueOf(dispatch.getValueAt(i, 2)))) {
					dispatch.setValueAt(Boolean.FALSE, i, 0);
					dispatch.setValueAt("Pièce justificative absente", i, 1);
				}
			}
			saisir(composant(ecran, ZDatePickerField.class, f -> true), "16/03/2026");
			return null;
		});
		cliquer(ecran, "Suivant");
		// On this step the draft is the second showing table.
		JTable brouillard = table(ecran, 1);
		attendre(() -> brouillard.getRowCount() == 2);

		// Adds a counterpart line on account 4457, giving 3 draft rows.
		outil(ecran, "+");
		Dialog ajout = fenetre("Nouvelle contre-partie");
		swing(() -> {
			saisir(composants(ajout, ZTextField.class).get(0), "20");
			saisir(composants(ajout, ZTextField.class).get(1), "4457");
			return null;
		});
		cliquer(ajout, "Valider");
		attendre(() -> brouillard.getRowCount() == 3);
		swing(() -> {
			for (int i = 0; i < brouillard.getRowCount(); i++) {
				// Column 1 holds the account; the 4457 line is selected so the removal button acts
				// on it.
				if ("4457".equals(brouillard.getValueAt(i, 1))) {
					brouillard.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		outil(ecran, "-");

		cliquer(ecran, "Suivant");
		// Viser opens a modal editions dialog; this thread waits for it, ticks the collection
		// order and confirms, while the main thread is held by the click.
		new Thread(() -> {
			Dialog editions = fenetre("Editions à imprimer (titre 101)");
			SwingUtilities.invokeLater(() -> composant(editions, JCheckBox.class, c -> "Ordre de recouvrer".equals(c.getText())).setSelected(true));
			cliquer(editions, "OK");
		}).start();
		cliquer(ecran, "Viser");
		attendre(() -> "VISE".equals(ligne("ComptaTitre", "titId", 165021).get("titEtat")));
		Object ecrOrdre = lignes("ComptaEcriture").stream().filter(e -> "Visa du titre 101".equals(e.get("ecrLibelle"))).findFirst().orElseThrow().get("ecrOrdre");
		// The added then removed 4457 line stays stored for title 165021 with only the
		// VISA_TITRE_ANNULER operation.
		assertEquals(List.of("VISA_TITRE_ANNULER"), lignes("ComptaTitreBrouillard").stream().filter(b -> "4457".equals(ligne("ComptaPlanComptableExer", "pcoeId",
				((Number) b.get("planComptable")).longValue()).get("pcoNum")) && Integer.valueOf(165021).equals(b.get("titId"))).map(b -> b.get("tibOperation")).toList());
		// The removed counterpart is not posted: the visa entry keeps 2 detail lines.
		assertEquals(2, lignes("ComptaEcritureDetail").stream().filter(d -> ecrOrdre.equals(d.get("ecrOrdre"))).count());
		attendre(ordre::exists);
		// The title rejected at dispatch ends ANNULE.
		assertEquals("ANNULE", ligne("ComptaTitre", "titId", 165022).get("titEtat"));
		// Both titles leave the list once the visa is done.
		attendre(() -> table(ecran, 0).getRowCount() == 0);
		cliquer(ecran, "Fermer");
		// un titre visé n'est plus à rejeter : le service répond le message d'erreur
		assertTrue(assertThrows(RuntimeException.class, () -> ServicesRegistry.titreVisaService().rejeterTitre(165021L)).getMessage()
				.contains("Le titre 101 est à l'état VISE"));
		// The refused rejection leaves the stored state unchanged.
		assertEquals("VISE", ligne("ComptaTitre", "titId", 165021).get("titEtat"));
	}
}
