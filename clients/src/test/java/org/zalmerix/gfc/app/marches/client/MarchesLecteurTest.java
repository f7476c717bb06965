/*
 * Starts the program as a user without the GESATT and ADMIN functions and checks that screens open
 * read-only. The attribution is opened and closed through the MarchesTest helpers, along the same
 * path used for the full user.
 */
package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.marches.client.gui.AttributionView;
import org.zalmerix.gfc.app.marches.client.gui.ParametrageView;

/** Sans la fonction GESATT, une attribution se consulte sans se modifier ; sans la fonction ADMIN, les parametres aussi. */
class MarchesLecteurTest {

	static ApplicationClient app;

	@BeforeAll
	static void demarrer() {
		app = Marches.demarrer("lecteur");
	}

	@Test
	void attributionEnLectureSeule() throws Exception {
		assertFalse(app.hasFonction("GESATT"));
		AttributionView attribution = MarchesTest.ouvrirAttribution("BUREAU PLUS");
		// Only Annuler stays usable, and the stored amount is still shown.
		assertFalse(attribution.getBtnValider().isEnabled());
		assertFalse(attribution.getBtnReviser().isEnabled());
		assertTrue(attribution.getBtnAnnuler().isEnabled());
		assertEquals("6000", attribution.getTfMontant().getText());
		MarchesTest.fermerAttribution(attribution);
	}

	@Test
	void parametresEnLectureSeule() throws Exception {
		Marches.menu("Administration", "Paramètres");
		ParametrageView parametres = Marches.fenetre(ParametrageView.class);
		assertTrue(parametres.getCheckCtrlDatesTrue().isSelected());
		assertFalse(parametres.getButtonValider().isVisible() || parametres.getButtonAnnuler().isVisible());
		// Disposed directly, since neither Valider nor Annuler is shown.
		Marches.surEdt(parametres::dispose);
	}
}
