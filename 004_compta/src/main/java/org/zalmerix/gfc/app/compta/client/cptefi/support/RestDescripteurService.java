/*
 * Implements DescripteurService with JSON HTTP requests on the shared client web target. It can
 * read the default descriptor for an exercise and type, save a descriptor command, call the
 * data-recovery endpoint, and import a descriptor. Each call is synchronous and returns the
 * decoded representation, except the save, which returns nothing.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.support;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.cptefi.DescripteurService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.CptGenerationDescripteurCommand;
import org.zalmerix.gfc.app.compta.common.representation.epn.CptGenerationDescripteurRepresentation;

/**
 * Descripteurs du compte financier par les services REST « /bilan/cpt-generation-descripteur... ».
 */
public class RestDescripteurService extends GfcComptaClientRest implements DescripteurService {

	@Override
	public CptGenerationDescripteurRepresentation getDefaultDescripteurRepresentation(Integer exercice, String typeDescripteur) {
		// resolveTemplate places the exercise and the type each in its own path segment before the
		// GET is sent.
		return getHttpClientHolder().getWebTarget()
				.path("/bilan/cpt-generation-descripteur-rep/{exercice}/{typeDescripteur}")
				.resolveTemplate("exercice", exercice)
				.resolveTemplate("typeDescripteur", typeDescripteur)
				.request(MediaType.APPLICATION_JSON)
				.get(CptGenerationDescripteurRepresentation.class);
	}

	@Override
	public void majCptGenerationDescripteurCmd(CptGenerationDescripteurCommand command) {
		// The command is sent by PUT; the response is closed at once without reading a body, which
		// releases the connection.
		getHttpClientHolder().getWebTarget()
				.path("/bilan/cpt-generation-descripteur-maj")
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(command)).close();
	}

	@Override
	public CptGenerationDescripteurRepresentation dataRecoveryNMoins1(CptGenerationDescripteurCommand command) {
		// The command is sent by POST, and the response body is decoded as a representation.
		return getHttpClientHolder().getWebTarget()
				.path("/bilan/cpt-generation-descripteur")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(command), CptGenerationDescripteurRepresentation.class);
	}

	@Override
	public CptGenerationDescripteurRepresentation importDescripteur(CptGenerationDescripteurCommand command, boolean withDataRecovery, Integer exercice) {
		// The two options go as query parameters beside the JSON command, so the same path serves
		// an import with or without data recovery.
		return getHttpClientHolder().getWebTarget()
				.path("/bilan/cpt-generation-descripteur/import")
				.queryParam("dataRecovery", withDataRecovery)
				.queryParam("exercice", exercice)
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(command), CptGenerationDescripteurRepresentation.class);
	}
}
