package org.zalmerix.gfc.app.compta.client.demandeecriture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.*;

import java.awt.Dialog;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;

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
		return lignes("DemandeComptabilisation").stream().filter(d -> numero.equals(d.get("numero"))).findFirst().orElseThrow();
	}

	/** Recherche (bouton loupe) puis sélection de la DC de ce numéro dans la liste. */
	private static void selectionner(Dialog d, String numero) throws Exception {
		AbstractButton loupe = composant(d, AbstractButton.class, b -> "Rechercher".equals(b.getToolTipText()));
		swing(() -> {
			loupe.doClick();
			return null;
		});
		JTable table = composant(d, JTable.class, t -> true);
		swing(() -> {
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
		selectionner(d, "DC-2026-000001");
		assertEquals(4, composant(d, JTable.class, t -> true).getRowCount());
		cliquer(d, "Soumettre");
		assertEquals("A_VALIDER", dc("DC-2026-000001").get("etat"));
		selectionner(d, "DC-2026-000001");
		cliquer(d, "Valider");
		assertEquals("VALIDE", dc("DC-2026-000001").get("etat"));
		selectionner(d, "DC-2026-000001");
		cliquer(d, "Viser");
		Map<String, Object> visee = dc("DC-2026-000001");
		assertEquals("VISE", visee.get("etat"));
		assertEquals(2, lignes("ComptaEcritureDetail").stream().filter(l -> visee.get("ecrOrdre").equals(l.get("ecrOrdre"))).count());
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}

	@Test
	void rejeterOrdonnateurAvecMotif() throws Exception {
		Dialog d = ouvrir("DC", TITRE);
		selectionner(d, "DC-2026-000002");
		cliquer(d, "Rejeter Ordonnateur");
		Dialog motif = fenetre("Rejeter");
		swing(() -> {
			composant(motif, javax.swing.JTextArea.class, t -> true).setText("Imputation erronée");
			return null;
		});
		cliquer(motif, "Valider");
		attendre(() -> "REJETE_ORDONNATEUR".equals(dc("DC-2026-000002").get("etat")));
		assertEquals("Imputation erronée", dc("DC-2026-000002").get("motifRejetOrdonnateur"));
		assertTrue(dernierMessage().contains("Imputation erronée"));
		cliquer(d, "Fermer");
		attendre(() -> !d.isShowing());
	}
}
