/*
 * Checks that the two payroll menu entries open without any error message. It also checks that
 * their controllers build web URLs on the application's base address for the current exercise,
 * carrying the user's token. The first URL must contain the exact token, encoded as URL-safe
 * Base64 of the JWT bytes; the second only needs a non-empty key.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.dernierMessage;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.entree;

import java.util.Base64;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.comptapaye.ctrl.ComptaPayeWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.DPCRechercheWebviewUiCtrl;

/**
 * Menu Comptabilisation de la paye : les deux pages web s'ouvrent sur l'exercice en cours, avec le jeton de l'utilisateur.
 */
class ComptabilisationPayeTest {

	@Test
	void pagesWebDeLaPaye() throws Exception {
		ApplicationClient app = ComptaTestSupport.demarrer("comptable");
		String avant = dernierMessage();
		SwingUtilities.invokeAndWait(entree("Comptabilisation de la paye", "Demandes de prise en charge")::doClick);
		SwingUtilities.invokeAndWait(entree("Comptabilisation de la paye", "Comptabilisation de la paye")::doClick);
		// An unchanged last message means neither entry reported an error.
		assertEquals(avant, dernierMessage());
		// Rebuilds the expected token: the JWT text as bytes in the platform charset, then
		// URL-safe Base64 with padding.
		String jeton = Base64.getUrlEncoder().encodeToString(app.getUserInfo().getJwtTokenBase().getBytes());
		String base = app.getComptaLocalHttpClientHolder().getApplicationURL();
		assertTrue(new DPCRechercheWebviewUiCtrl().getApplicationURI().toString()
				.matches(base + "/?wa/demandePriseEnCharge\\?exercice=2026&cktlrestauthkey=" + jeton));
		assertTrue(new ComptaPayeWebviewUiCtrl().applicationURL().matches(base + "/?wa/comptabilisationPaye\\?exercice=2026&cktlrestauthkey=.+"));
	}
}
