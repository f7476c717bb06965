package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.marches.client.gui.AttributionView;

/** Sans la fonction GESATT, une attribution se consulte sans se modifier. */
class MarchesLecteurTest {

	@Test
	void attributionEnLectureSeule() throws Exception {
		ApplicationClient app = Marches.demarrer("lecteur");
		assertFalse(app.hasFonction("GESATT"));
		AttributionView attribution = MarchesTest.ouvrirAttribution("BUREAU PLUS");
		assertFalse(attribution.getBtnValider().isEnabled());
		assertFalse(attribution.getBtnReviser().isEnabled());
		assertTrue(attribution.getBtnAnnuler().isEnabled());
		assertEquals("6000", attribution.getTfMontant().getText());
		MarchesTest.fermerAttribution(attribution);
	}
}
