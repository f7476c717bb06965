/*
 * Checks that a user with few functions has the other functions' actions disabled, is refused
 * ADBILAN, and gets no key binding for it on the main frame. demarrer boots only when no client
 * exists, so the "lecteur" login applies only if this class is the first to start the client in
 * the JVM.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.entree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Démarrage sous l'utilisateur qui a peu de fonctions (COCE, VIRE, IMPR003, IMPR007) : les actions des autres
 * fonctions restent inactives, hors des raccourcis.
 */
class DemarrageLecteurComptaTest {

	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() {
		app = ComptaTestSupport.demarrer("lecteur");
	}

	@Test
	void actionsSelonLesFonctionsDuLecteur() throws Exception {
		assertTrue(entree("Impressions", "Plan comptable").isEnabled());
		assertFalse(entree("Administration", "Formules du bilan").isEnabled());
		assertFalse(app.getActionbyId("ADCPTRESULTAT").isEnabled());
		assertTrue(app.appUserInfo().isFonctionAutoriseeByActionID(app.getMyActionsCtrl(), "IMPR007"));
		assertFalse(app.appUserInfo().isFonctionAutoriseeByActionID(app.getMyActionsCtrl(), "ADBILAN"));
		// A null entry in the action map means no shortcut was registered for ADBILAN.
		assertNull(((javax.swing.JComponent) app.getMainFrame().getContentPane()).getActionMap().get("ADBILAN"));
	}
}
