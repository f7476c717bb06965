package org.zalmerix.gfc.app.compta.client.demandeversement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.io.File;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

/**
 * Demandes de versement (PADVER) sous l'utilisateur qui a toutes les fonctions : la liste de l'exercice et ses
 * brouillards, valider, viser (écriture passée), annuler, imprimer.
 */
class DemandesVersementTest {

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
	void listeValiderViserAnnulerImprimer() throws Exception {
		AbstractButton rechercher = swing(() -> composant(ecran, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText())));
		SwingUtilities.invokeLater(rechercher::doClick);
		sync();
		assertEquals(3, swing(liste::getRowCount));
		selectionner("1");
		assertEquals(2, swing(() -> composants(ecran, JTable.class).get(1).getRowCount()));

		cliquer(ecran, "Valider");
		assertEquals("VALIDE", dver(60001).get("etat"));

		selectionner("2");
		cliquer(ecran, "Viser");
		Map<String, Object> vise = dver(60002);
		assertEquals("VISE", vise.get("etat"));
		Map<String, Object> ecriture = lignes("ComptaEcriture").stream().filter(e -> e.get("ecrOrdre").equals(vise.get("ecrOrdre"))).findFirst().orElseThrow();
		assertTrue(dernierMessage().contains("écritures suivantes ont été générées : " + ecriture.get("ecrNumero")), dernierMessage());
		assertEquals(2, lignes("DverEcritureDetail").stream().filter(d -> Integer.valueOf(60002).equals(d.get("idDverDemandeVersement"))).count());

		selectionner("1");
		cliquer(ecran, "Annuler");
		assertEquals("ANNULE", dver(60001).get("etat"));
		assertEquals(2, swing(liste::getRowCount));

		selectionner("3");
		cliquer(ecran, "Imprimer");
		File pdf = new File(app.temporaryDir, "demande_versement.pdf");
		attendre(pdf::exists);
	}
}
