package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;

import javax.swing.AbstractButton;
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
		cliquer(d, "OK");
	}

	private static void cliquerBulle(Dialog d, String bulle) {
		AbstractButton bouton = composant(d, AbstractButton.class, b -> bulle.equals(b.getToolTipText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	private static void selectionner(Dialog d, int ligne) throws Exception {
		swing(() -> {
			composant(d, JTable.class, t -> true).setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	@Test
	void codesGestionEtAgregats() throws Exception {
		Dialog d = ouvrir("ADGE", "Administration des codes gestion");
		cliquerBulle(d, "Créer un nouveau code gestion");
		repondre("Nouveau code gestion", "IAE");
		cliquerBulle(d, "Créer un nouvel agrégat");
		repondre("Nouvel agrégat", "Pole gestion");
		cliquer(d, "Enregistrer");
		attendre(() -> lignes("ComptaGestion").stream().anyMatch(l -> "IAE".equals(l.get("gesCode"))));
		assertTrue(lignes("ComptaGestionAgregat").stream().anyMatch(l -> "POLE GESTION".equals(l.get("gaLibelle"))));
		cliquer(d, "Fermer");
	}

	@Test
	void modesDePaiement() throws Exception {
		Dialog d = ouvrir("PAMP", "Modes de paiement");
		cliquer(d, "Nouveau");
		repondre("Modes de paiement", "CAI", "Caisse", "5151", "4011");
		attendre(() -> lignes("ComptaModePaiement").stream().anyMatch(l -> "CAI".equals(l.get("modCode")) && "5151".equals(l.get("pcoNumPaiement"))));
		selectionner(d, 0);
		cliquer(d, "Valide / non valide");
		attendre(() -> lignes("ComptaModePaiement").stream().anyMatch(l -> "ANNULE".equals(l.get("modValidite"))));
		cliquer(d, "Fermer");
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
				champ.postActionEvent();
			}
			return null;
		});
		cliquer(saisie, "Enregistrer");
		attendre(() -> lignes("ComptaTypeRelance").stream().anyMatch(l -> "Dernier avis".equals(l.get("trlNom")) && Integer.valueOf(8).equals(l.get("trlDelaiPaiement"))));
		assertEquals(3, swing(() -> composant(d, JTable.class, t -> true).getRowCount()));
		cliquer(d, "Fermer");
	}

	@Test
	void typesDeRetenue() throws Exception {
		Dialog d = ouvrir("ADRET", "Types de retenue");
		selectionner(d, 0);
		cliquer(d, "Modifier");
		repondre("Types de retenue", "Opposition sur salaire");
		Dialog comptes = fenetre("Imputation de la retenue");
		selectionner(comptes, 0);
		cliquer(comptes, "Ok");
		attendre(() -> lignes("ComptaTypeRetenue").stream().anyMatch(l -> "Opposition sur salaire".equals(l.get("treLibelle"))));
		cliquer(d, "Fermer");
	}
}
