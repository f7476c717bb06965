/*
 * Starts the client as a user allowed to run the application and to see the expenses category
 * only, and checks that administration is refused and that the document list shows exactly that
 * category's documents.
 */
package org.zalmerix.gfc.app.situations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.zalmerix.gfc.app.situations.client.Situations.bouton;
import static org.zalmerix.gfc.app.situations.client.Situations.cliquer;
import static org.zalmerix.gfc.app.situations.client.Situations.composant;
import static org.zalmerix.gfc.app.situations.client.Situations.fenetre;
import static org.zalmerix.gfc.app.situations.client.Situations.surEdt;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Un utilisateur aux droits reduits (fonction de l'application et categorie des depenses) : ni administration, ni recettes. */
class SituationsLecteurTest {

	@Test
	void documentsDeSesSeulesCategoriesSansGestionDesEditions() throws Exception {
		ApplicationClient app = Situations.demarrer("lecteur");
		JFrame principale = fenetre(ApplicationClient.APPLICATIONFINALNAME);
		// Both the privilege flag and the enabled state of the administration button are checked,
		// so neither can grant access alone.
		assertFalse(app.getPrivilegeAdministration());
		assertFalse(bouton(principale.getContentPane(), "Gestion des Editions").isEnabled());
		cliquer(bouton(principale.getContentPane(), "Liste des documents"));
		// fenetre polls for the list frame, since the click above was only posted.
		JTable table = (JTable) composant(fenetre("Liste des documents").getContentPane(), c -> c instanceof JTable);
		List<Object> documents = new ArrayList<>();
		surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				documents.add(table.getValueAt(i, 1));
			}
		});
		// The exact list, in order, with no document from the receipts category.
		assertEquals(List.of("Dépenses par ligne budgétaire", "Mandats visés"), documents);
	}
}
