/*
 * Drives the accounting client's administration dialogs as a user would, then checks each change
 * in the substitute server's store through lignes. Each test opens a dialog with ouvrir and an
 * action id, fills text fields with repondre, and clicks buttons found by their text or tooltip.
 * It then uses attendre until the expected store row appears, and finally reopens the dialog with
 * rouvrir to check that the saved value is still listed. Clicks are posted with invokeLater so
 * that a modal dialog they open does not block the test thread, and fenetre then finds that dialog
 * by its title prefix.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Administration : codes gestion et agrégats, modes de paiement, types de relance, types de retenue, chacun ouvert
 * par son action et enregistré dans le magasin.
 */
class AdministrationComptaTest {

	/**
	 * ComptaTestSupport.demarrer boots the client only when no application exists yet, so every
	 * test here shares one running client.
	 */
	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	/** Remplit les champs texte de la fenêtre de ce titre, dans l'ordre, puis la valide. */
	private static void repondre(String titre, String... textes) throws Exception {
		Dialog d = fenetre(titre);
		swing(() -> {
			for (int i = 0; i < textes.length; i++) {
				composants(d, JTextField.class).get(i).setText(textes[i]);
			}
			return null;
		});
		// OK is clicked only after all the texts are set; cliquer posts the click and then calls
		// sync.
		cliquer(d, "OK");
	}

	private static void cliquerBulle(Dialog d, String bulle) {
		// These buttons are identified by tooltip rather than by text; composant takes the first
		// match in tree order and throws AssertionError when there is none.
		AbstractButton bouton = composant(d, AbstractButton.class, b -> bulle.equals(b.getToolTipText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	private static void selectionner(Dialog d, int ligne) throws Exception {
		swing(() -> {
			// Selects a single row in the first JTable in tree order.
			composant(d, JTable.class, t -> true).setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	@Test
	void codesGestionEtAgregats() throws Exception {
		Dialog d = ouvrir("ADGE", "Administration des codes gestion");
		swing(() -> {
			composant(d, JComboBox.class, c -> true).setSelectedIndex(1);
			return null;
		});
		cliquerBulle(d, "Créer un nouveau code gestion");
		repondre("Nouveau code gestion", "IAE");
		cliquerBulle(d, "Créer un nouvel agrégat");
		repondre("Nouvel agrégat", "Pole gestion");
		// The fourth JTable (index 3) lists the codes of the selected aggregate, with the checkbox
		// in column 0 and the code in column 1, which is how cocher reads it.
		JTable gestionsAgregat = composants(d, JTable.class).get(3);
		cocher(gestionsAgregat, "FOND", true);
		cliquer(d, "Enregistrer");
		attendre(() -> lignes("ComptaGestion").stream().anyMatch(l -> "IAE".equals(l.get("gesCode"))));
		// The label was typed as "Pole gestion" but is looked up as "POLE GESTION", so the store
		// is expected to hold it in upper case.
		Object gaId = lignes("ComptaGestionAgregat").stream().filter(l -> "POLE GESTION".equals(l.get("gaLibelle"))).findFirst().orElseThrow().get("gaId");
		// Ticking FOND and saving must produce exactly one distribution row for this aggregate,
		// with gesExeOrdre 6.
		assertEquals(List.of(6), repartition(gaId));
		cocher(gestionsAgregat, "FOND", false);
		cliquer(d, "Enregistrer");
		// Unticking and saving again must remove all of the aggregate's distribution rows.
		attendre(() -> repartition(gaId).isEmpty());
		// Two buttons share this tooltip; the second one in tree order deletes the aggregate, as
		// the wait that follows on ComptaGestionAgregat shows.
		SwingUtilities.invokeLater(composants(d, AbstractButton.class).stream().filter(b -> "Supprimer le code gestion sélectionné".equals(b.getToolTipText())).toList().get(1)::doClick);
		attendre(() -> lignes("ComptaGestionAgregat").stream().noneMatch(l -> gaId.equals(l.get("gaId"))));
		cliquerBulle(d, "Créer un nouvel agrégat");
		repondre("Nouvel agrégat", "Provisoire");
		// Annuler drops the unsaved "Provisoire" aggregate, so the third table is back to one row
		// and, after Fermer, the store holds no PROVISOIRE.
		cliquer(d, "Annuler");
		assertEquals(1, swing(() -> composants(d, JTable.class).get(2).getRowCount()));
		cliquer(d, "Fermer");
		assertTrue(lignes("ComptaGestionAgregat").stream().noneMatch(l -> "PROVISOIRE".equals(l.get("gaLibelle"))));
		Dialog rouvert = ouvrir("ADGE", "Administration des codes gestion");
		// The reopened dialog must show IAE in cell (0,0) of its first table.
		assertEquals("IAE", swing(() -> composant(rouvert, JTable.class, t -> true).getValueAt(0, 0)));
		cliquer(rouvert, "Fermer");
	}

	/** Coche ou décoche la gestion de ce code dans l'agrégat sélectionné. */
	private static void cocher(JTable table, String gesCode, boolean coche) throws Exception {
		// Sets column 0 on every row whose column 1 equals gesCode. Duplicate codes are all set,
		// and an absent code changes nothing without any error.
		swing(() -> {
			for (int ligne = 0; ligne < table.getRowCount(); ligne++) {
				if (gesCode.equals(table.getValueAt(ligne, 1))) {
					table.setValueAt(coche, ligne, 0);
				}
			}
			return null;
		});
	}

	private static List<Object> repartition(Object gaId) {
		// Returns the gesExeOrdre of each distribution row belonging to this aggregate; the list
		// is empty when there are none.
		return lignes("ComptaGestionAgregatRepart").stream().filter(l -> gaId.equals(l.get("gaId"))).map(l -> l.get("gesExeOrdre")).toList();
	}

	@Test
	void modesDePaiement() throws Exception {
		Dialog d = ouvrir("PAMP", "Modes de paiement");
		cliquer(d, "Nouveau");
		// Fields in order: code, label and then account numbers, with the third field ending up in
		// pcoNumPaiement.
		repondre("Modes de paiement", "CAI", "Caisse", "5151", "4011");
		attendre(() -> lignes("ComptaModePaiement").stream().anyMatch(l -> "CAI".equals(l.get("modCode")) && "5151".equals(l.get("pcoNumPaiement"))));
		selectionner(d, 0);
		cliquer(d, "Valide / non valide");
		// The wait accepts any mode with modValidite ANNULE, not only the one that was toggled.
		attendre(() -> lignes("ComptaModePaiement").stream().anyMatch(l -> "ANNULE".equals(l.get("modValidite"))));
		// After the toggle, the CAI row is found by its text rather than by a fixed index.
		selectionner(d, ligne(d, "CAI"));
		cliquer(d, "Modifier");
		repondre("Modes de paiement", "CAI", "Caisse régie");
		attendre(() -> lignes("ComptaModePaiement").stream().anyMatch(l -> "Caisse régie".equals(l.get("modLibelle")) && "5151".equals(l.get("pcoNumPaiement"))));
		cliquer(d, "Fermer");
		rouvrir("PAMP", "Modes de paiement", "Caisse régie");
	}

	@Test
	void typesDeRelance() throws Exception {
		Dialog d = ouvrir("ADREL", "Types de relance");
		cliquer(d, "Nouveau");
		Dialog saisie = fenetre("Création d'un nouveau type de relance");
		String[] valeurs = { "3", "Dernier avis", "Avant poursuites", "8" };
		swing(() -> {
			for (int i = 0; i < valeurs.length; i++) {
				JTextField champ = composants(saisie, JTextField.class).get(i);
				champ.setText(valeurs[i]);
				// postActionEvent fires the field's action listeners, as Enter would, so each
				// value is taken in; repondre does not do this.
				champ.postActionEvent();
			}
			return null;
		});
		cliquer(saisie, "Enregistrer");
		// The typed "8" must be stored as the Integer 8.
		attendre(() -> lignes("ComptaTypeRelance").stream().anyMatch(l -> "Dernier avis".equals(l.get("trlNom")) && Integer.valueOf(8).equals(l.get("trlDelaiPaiement"))));
		assertEquals(3, swing(() -> composant(d, JTable.class, t -> true).getRowCount()));
		selectionner(d, ligne(d, "Dernier avis"));
		cliquer(d, "Modifier");
		Dialog modification = fenetre("Modification d'un type de relance");
		swing(() -> {
			// Field index 1 holds the name, so changing it renames the type while the delay stays
			// 8.
			JTextField champ = composants(modification, JTextField.class).get(1);
			champ.setText("Ultime avis");
			champ.postActionEvent();
			return null;
		});
		cliquer(modification, "Enregistrer");
		attendre(() -> lignes("ComptaTypeRelance").stream().anyMatch(l -> "Ultime avis".equals(l.get("trlNom")) && Integer.valueOf(8).equals(l.get("trlDelaiPaiement"))));
		cliquer(d, "Fermer");
		rouvrir("ADREL", "Types de relance", "Ultime avis");
	}

	@Test
	void typesDeRetenue() throws Exception {
		Dialog d = ouvrir("ADRET", "Types de retenue");
		selectionner(d, 0);
		cliquer(d, "Modifier");
		repondre("Types de retenue", "Opposition sur salaire");
		Dialog comptes = fenetre("Imputation de la retenue");
		// The account chosen in "Imputation de la retenue" is confirmed with Ok before the store
		// is checked.
		selectionner(comptes, 0);
		cliquer(comptes, "Ok");
		attendre(() -> lignes("ComptaTypeRetenue").stream().anyMatch(l -> "Opposition sur salaire".equals(l.get("treLibelle"))));
		cliquer(d, "Ajouter");
		repondre("Types de retenue", "Cession sur salaire");
		comptes = fenetre("Imputation de la retenue");
		selectionner(comptes, 1);
		cliquer(comptes, "Ok");
		// The wait also requires planComptable to be filled, which shows that the account picked
		// at row 1 was recorded.
		attendre(() -> lignes("ComptaTypeRetenue").stream().anyMatch(l -> "Cession sur salaire".equals(l.get("treLibelle")) && l.get("planComptable") != null));
		cliquer(d, "Fermer");
		rouvrir("ADRET", "Types de retenue", "Cession sur salaire");
	}

	/** La ligne de la première table de la fenêtre qui montre ce texte (attendue). */
	private static int ligne(Dialog d, String texte) throws Exception {
		JTable table = composant(d, JTable.class, t -> true);
		// Polls until the text appears. The condition cannot throw checked exceptions, so a
		// failure inside swing is rethrown as IllegalStateException.
		attendre(() -> {
			try {
				return swing(() -> trouver(table, texte)) >= 0;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Searches again to return the index that is now present.
		return swing(() -> trouver(table, texte));
	}

	private static int trouver(JTable table, String texte) {
		for (int l = 0; l < table.getRowCount(); l++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				// Each cell is compared through String.valueOf, so numbers match their text form
				// and a null cell compares as "null". The scan goes row by row and returns the
				// first matching row, or -1.
				if (texte.equals(String.valueOf(table.getValueAt(l, c)))) {
					return l;
				}
			}
		}
		return -1;
	}

	/** Rouvre la fenêtre : ce qui a été enregistré s'y montre encore. */
	private static void rouvrir(String action, String titre, String texte) throws Exception {
		Dialog d = ouvrir(action, titre);
		// ligne waits for the text, so a value that was not saved leaves this call waiting inside
		// attendre.
		ligne(d, texte);
		cliquer(d, "Fermer");
	}
}
