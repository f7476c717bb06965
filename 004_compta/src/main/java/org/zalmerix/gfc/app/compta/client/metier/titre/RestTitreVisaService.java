/*
 * Implements title visa and rejection as POSTs to routes keyed by the title id, each sent through
 * the web target of the inherited HTTP client holder.
 */
package org.zalmerix.gfc.app.compta.client.metier.titre;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import javax.ws.rs.client.Entity;

import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.recette.ViserTitreCommand;
import org.zalmerix.gfc.app.compta.common.representation.recette.InfosVisaTitreRepresentation;

/**
 * Visa et rejet des titres de recette par les services REST de la GFC.
 */
public class RestTitreVisaService extends GfcComptaClientRest implements TitreVisaService {

	@Override
	public InfosVisaTitreRepresentation viserTitre(Long titreId, ViserTitreCommand command) {
		// Sends the command as a JSON body and decodes the reply as InfosVisaTitreRepresentation;
		// titreId fills the titId variable, so id 7 posts to /titres/7/viser.
		return getHttpClientHolder().getWebTarget()
				.path("/titres/{titId}/viser").resolveTemplate("titId", titreId)
				.request(APPLICATION_JSON)
				.post(Entity.entity(command, APPLICATION_JSON), InfosVisaTitreRepresentation.class);
	}

	@Override
	public void rejeterTitre(Long titreId) {
		// Posts an empty JSON string as the body and reads no reply; close() releases the returned
		// Response.
		getHttpClientHolder().getWebTarget()
				.path("/titres/{titId}/rejeter").resolveTemplate("titId", titreId)
				.request()
				.post(Entity.json("")).close();
	}
}
