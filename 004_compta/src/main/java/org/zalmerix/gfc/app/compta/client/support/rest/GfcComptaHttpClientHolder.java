/*
 * Builds on the JAX-RS client from the superclass: it registers a request filter and an error
 * filter, then creates the two targets. The filters are registered before client.target is called,
 * and a JAX-RS WebTarget takes the client's configuration when it is created, so both targets go
 * through both filters. The base URLs and the application URL are read once here, so later
 * parameter changes do not reach an existing holder.
 */
package org.zalmerix.gfc.app.compta.client.support.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.webobjects.eocontrol.EOEditingContext;

import java.io.IOException;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.zalmerix.application.client.rest.GfcClientRuntimeException;
import org.zalmerix.application.client.rest.HttpClientHolder;
import org.zalmerix.application.common.rest.GfcExceptionJsonBean;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.GFCComptaClientParamManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client HTTP des services GFC de la comptabilité : {@link #getWebTarget()} sur l'URL
 * « base » + /api/v1/gfc, {@link #getWebTargetGfcServices()} sur l'URL « services » + /api/gfc.
 * Chaque requête porte l'identifiant de corrélation de l'application ; une réponse hors 2xx devient
 * une GfcClientRuntimeException qui porte le message du serveur.
 */
public class GfcComptaHttpClientHolder extends HttpClientHolder {

	private static final Logger LOGGER = LoggerFactory.getLogger(GfcComptaHttpClientHolder.class);

	/**
	 * Public so that other code can use the same header name.
	 */
	public static final String CORRELATION_ID_HEADER_NAME = "X-Correlation-Id";

	private final WebTarget webTarget;
	private final WebTarget webTargetGfcServices;
	private final String applicationURL;

	public GfcComptaHttpClientHolder(EOEditingContext edc) {
		super();
		Client client = getClient();
		// The correlation id is read on every request, not once at construction. No header is
		// added when no ApplicationClient is available.
		client.register((javax.ws.rs.client.ClientRequestFilter) requestContext -> {
			ApplicationClient app = ApplicationClient.applicationClient();
			if (app != null) {
				requestContext.getHeaders().add(CORRELATION_ID_HEADER_NAME, app.getCorrelationId());
			}
		});
		client.register(errorFilter());
		// Computed once from the given editing context and returned unchanged by
		// getApplicationURL.
		applicationURL = getApplicationURL(edc);
		webTarget = client.target(GFCComptaClientParamManager.instance().getGfcBaseBaseUrl() + "/api/v1/gfc");
		webTargetGfcServices = client.target(GFCComptaClientParamManager.instance().getGfcServicesBaseUrl() + "/api/gfc");
	}

	public WebTarget getWebTarget() {
		return webTarget;
	}

	public WebTarget getWebTargetGfcServices() {
		return webTargetGfcServices;
	}

	public String getApplicationURL() {
		return applicationURL;
	}

	private ClientResponseFilter errorFilter() {
		return new ClientResponseFilter() {
			@Override
			public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
				// Only the 2xx family passes through. A 3xx or 1xx status is treated as an error
				// like 4xx and 5xx.
				if (responseContext.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
					return;
				}
				// Fallback text. It is kept when there is no body, when the body cannot be read,
				// or when the decoded bean has a null message.
				String message = "Erreur " + responseContext.getStatus() + " lors de la requête : " + requestContext.getUri();
				if (responseContext.hasEntity()) {
					try {
						// The body is read as a JSON tree first. UNWRAP_ROOT_VALUE then expects
						// the bean to sit under a single root key.
						JsonNode corps = getMapper().readTree(responseContext.getEntityStream());
						GfcExceptionJsonBean erreur = getMapper().reader(DeserializationFeature.UNWRAP_ROOT_VALUE).treeToValue(corps, GfcExceptionJsonBean.class);
						if (erreur.getMessage() != null) {
							message = erreur.getMessage();
						}
					} catch (IOException e) {
						LOGGER.error("Corps d'erreur illisible : {}", e.getMessage());
					}
				}
				// Logged before the throw, so the message stays in the log even if a caller
				// discards the exception.
				LOGGER.error(message);
				throw new GfcClientRuntimeException(message);
			}
		};
	}
}
