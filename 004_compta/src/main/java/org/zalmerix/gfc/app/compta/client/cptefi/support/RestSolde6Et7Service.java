/*
 * Sends a balance-entry command for classes 6 and 7 to the gfc services target, not to the default
 * target. Validation returns the resulting accounting request; suppression returns nothing. Both
 * are JSON POSTs under the same base path.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.support;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.cptefi.Solde6Et7Service;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.cptefi.EcritureSolde6Et7Command;
import org.zalmerix.gfc.app.compta.common.response.DemandeComptabilisationDto;

/**
 * Ecriture de solde des classes 6 et 7 par les services REST « /comptabilite-generale/ecriture-solde-6-7 ».
 */
public class RestSolde6Et7Service extends GfcComptaClientRest implements Solde6Et7Service {

	private static final String SOLDE_6_7 = "/comptabilite-generale/ecriture-solde-6-7";

	@Override
	public DemandeComptabilisationDto validerEcriture(EcritureSolde6Et7Command command) {
		return getHttpClientHolder().getWebTargetGfcServices().path(SOLDE_6_7 + "/validation").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(command), DemandeComptabilisationDto.class);
	}

	@Override
	public void supprimerEcriture(EcritureSolde6Et7Command command) {
		// The response is closed without reading a body, which releases the connection.
		getHttpClientHolder().getWebTargetGfcServices().path(SOLDE_6_7 + "/suppression").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(command)).close();
	}
}
