package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/**
 * Démarrage sous un utilisateur qui n'a que deux fonctions (natures, codes services) : seules ses actions et les
 * actions par défaut sont proposées, et la fenêtre principale se construit.
 */
class DemarrageLecteurTest {

	@Test
	void seulesLesFonctionsDeLUtilisateurSontProposees() throws Exception {
		ApplicationClient app = AdminTestSupport.demarrer("lecteur");
		List<String> menu = swing(() -> Arrays.stream(app.getMainFrame().getJMenuBar().getMenu(1).getMenuComponents())
				.map(c -> ((JMenuItem) c).getText()).collect(Collectors.toList()));
		assertEquals(List.of("Natures de dépenses et de recettes", "Codes services", "Gestion des codes analytiques"), menu);
		List<String> boutons = swing(() -> composants(app.getMainFrame().getContentPane(), AbstractButton.class).stream()
				.map(AbstractButton::getText).collect(Collectors.toList()));
		assertEquals(List.of("Natures de dépenses et de recettes", "Destinations dépenses & origines recettes", "Gestion des codes analytiques",
				"Autres nomenclatures dépenses", "Quitter"), boutons);
	}
}
