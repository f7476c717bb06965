package org.zalmerix.application.client.rest;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Base des services REST d'un client : chacun passe par le porteur du client HTTP de son application.
 */
public abstract class GfcClientRest {

	public abstract HttpClientHolder getHttpClientHolder();

	/** Ferme la réponse d'un appel qui ne rend rien ; un statut autre que 2xx est levé en exception. */
	protected static void verifierStatut(Response response) {
		try {
			if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
				throw new WebApplicationException(response.getStatus());
			}
		} finally {
			response.close();
		}
	}
}
