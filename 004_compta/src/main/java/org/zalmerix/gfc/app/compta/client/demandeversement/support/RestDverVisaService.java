/*
 * Sends a POST with an empty JSON body to /dvers/{dverId}/viser on the web target inherited from
 * GfcComptaClientRest. It reads the JSON response back as a list of Long values.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.support;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;

import org.zalmerix.gfc.app.compta.client.metier.dver.DverVisaService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;

/**
 * Visa des demandes de versement par le service REST de la comptabilité.
 */
public class RestDverVisaService extends GfcComptaClientRest implements DverVisaService {

	/**
	 * The anonymous subclass keeps the generic argument List<Long> at run time, so the JAX-RS
	 * client converts the response into Longs rather than into a raw list.
	 */
	private static final GenericType<List<Long>> NUMEROS_ECRITURES = new GenericType<List<Long>>() {};

	@Override
	public List<Long> viserDver(Long dverId) {
		// The dverId template is filled in before the request is sent, so dverId 42 gives the path
		// /dvers/42/viser.
		return getHttpClientHolder().getWebTarget()
				.path("/dvers/{dverId}/viser")
				.resolveTemplate("dverId", dverId)
				.request(APPLICATION_JSON)
				.post(Entity.entity("", APPLICATION_JSON), NUMEROS_ECRITURES);
	}
}
