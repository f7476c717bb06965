/*
 * Implements the service-code contract over HTTP with JSON. Every call goes to the same
 * codes-services resource on the inherited client holder's web target, and the verb chooses
 * between create, update and list.
 */
package org.zalmerix.gfc.app.admin.client.codeService.service;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.admin.client.support.rest.GfcAdminClientRest;

public class RestCodeServiceService extends GfcAdminClientRest implements CodeServiceService  {
	
	/**
	 * The anonymous subclass keeps the List element type at run time, so JAX-RS can deserialize
	 * the JSON array into representations.
	 */
	private static final GenericType<List<CodeServiceRepresentation>> CODES_SERVICES_REPONSE_TYPE = new GenericType<List<CodeServiceRepresentation>>() {};

	@Override
	public int ajouterCodeService(CodeServiceRepresentation codeService) {
		// The status code is returned as is and is not checked here, so the caller decides how to
		// treat, say, 201 versus 409.
		return getHttpClientHolder().getWebTarget()
				.path("/referentiel/codes-services")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.entity(codeService, MediaType.APPLICATION_JSON))
				.getStatus();
	}

	@Override
	public void modifierCodeService(CodeServiceRepresentation codeService) {
		// This uses the same path as creation. The PUT verb selects the update, and a non-2xx
		// status is raised as an exception.
		verifierStatut(getHttpClientHolder().getWebTarget()
		.path("/referentiel/codes-services")
		.request(MediaType.APPLICATION_JSON)
		.put(Entity.entity(codeService, MediaType.APPLICATION_JSON)));
	}

	@Override
	public List<CodeServiceRepresentation> recupererCodesServices() {
		return getHttpClientHolder().getWebTarget()
				.path("/referentiel/codes-services")
				.request(MediaType.APPLICATION_JSON)
				.get(CODES_SERVICES_REPONSE_TYPE);
	}
}
