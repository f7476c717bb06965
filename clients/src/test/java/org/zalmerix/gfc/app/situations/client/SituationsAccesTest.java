package org.zalmerix.gfc.app.situations.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eoapplication.EODialogs;

import org.junit.jupiter.api.Test;

/** Demarrage par un utilisateur qui a des fonctions de categories mais pas celle de l'application : il est refuse. */
class SituationsAccesTest {

	@Test
	void utilisateurSansLaFonctionDeLApplicationRefuse() throws Exception {
		ApplicationClient app = Situations.demarrer("invite");
		assertTrue(app.getMesPrivilegesSituation().containsObject(new Privileges("DEPENSES")));
		assertTrue(EODialogs.messages().contains("gfc-Situations : Vous n'\u00eates pas autoris\u00e9 \u00e0 acc\u00e9der \u00e0 cette application."),
				EODialogs.messages().toString());
	}
}
