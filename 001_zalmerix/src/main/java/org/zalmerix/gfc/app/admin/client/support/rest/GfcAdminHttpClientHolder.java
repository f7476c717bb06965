/*
 * Builds the JAX-RS client used to call the GFC services and fixes its WebTarget at "<gfc services
 * base URL>/api/gfc". Filters registered on the client run on each request. One adds the JWT
 * Authorization and correlation-id headers, and another adds instance cookies taken from the
 * distribution channel. A response filter turns failures into GfcClientRuntimeException using the
 * server's JSON error body. Construction needs a running ApplicationClient and an editing context
 * whose parent store is an EODistributedObjectStore.
 */
package org.zalmerix.gfc.app.admin.client.support.rest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.CktlInstanceHolder;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.eodistribution.client.EODistributionChannel;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.zalmerix.application.client.rest.GfcClientRuntimeException;
import org.zalmerix.application.client.rest.HttpClientHolder;
import org.zalmerix.application.common.rest.GfcExceptionJsonBean;
import org.zalmerix.gfc.app.admin.client.AppUser;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.GFCAdminClientParamManager;
import org.glassfish.jersey.logging.LoggingFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GfcAdminHttpClientHolder extends HttpClientHolder {

	private static final Logger LOGGER = LoggerFactory.getLogger(GfcAdminHttpClientHolder.class);
	public static final String CORRELATION_ID_HEADER_NAME = "X-Correlation-Id";
	
	private AppUser appUserInfo;
	private final WebTarget webTargetGfcServices;
	private final String applicationURL;
	private String applicationGfcServicesURL;

	public GfcAdminHttpClientHolder(EOEditingContext edc) {
		// The auth filter is registered first on the client from getClient(). Its header values
		// are read at each request, so a token renewed later is picked up without rebuilding this
		// holder.
		Client rsClient = (Client) getClient().register(authClientRequestFilter());
		if (app().isRestDebugEnabled()) {
			rsClient.register(LoggingFeature.class);
		}
		// Returns null when the channel carries no instance values; the filter is then simply not
		// registered.
		ClientRequestFilter cktlInstFilter = createCktlInstFilter(edc);

		if (cktlInstFilter != null)
			rsClient.register(cktlInstFilter);

		this.applicationURL = getApplicationURL(edc);
		this.applicationGfcServicesURL = GFCAdminClientParamManager.instance().getGfcServicesBaseUrl();

		// The error filter goes on last, and the base URL is read once here. A later change to the
		// configured URL does not affect this WebTarget.
		webTargetGfcServices = ((Client) rsClient.register(errorFilter())).target(applicationGfcServicesURL + "/api/gfc");
	}

	public WebTarget getWebTarget() {
		return webTargetGfcServices;
	}

	public String getApplicationURL() {
		return applicationURL;
	}

	private ClientRequestFilter authClientRequestFilter() {
		return new ClientRequestFilter() {
			@Override
			public void filter(ClientRequestContext requestContext) throws IOException {
				// Reads the current user's services token from the application on every request.
				requestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, app().appUserInfo().getJwtTokenServices());
				requestContext.getHeaders().add(CORRELATION_ID_HEADER_NAME, ApplicationClient.applicationClient().getCorrelationId());
			}
		};
	}

	/**
	 * The cookie values are read once from the channel here and captured by the returned filter.
	 * Later requests keep sending these values even if the channel changes.
	 */
	private ClientRequestFilter createCktlInstFilter(EOEditingContext edc) {
		final String cktlinst, woinst;
		ClientRequestFilter filter = null;

		EODistributionChannel distributionChannel = edc.<EODistributedObjectStore> parentObjectStore().distributionChannel();
		if (distributionChannel instanceof CktlInstanceHolder) {
			CktlInstanceHolder channel = (CktlInstanceHolder) edc.<EODistributedObjectStore> parentObjectStore().distributionChannel();
			cktlinst = channel.getCktlInst();
			woinst = channel.getWoInst();
			// A filter is built if at least one value is present, and each value becomes its own
			// Cookie header.
			if (cktlinst != null || woinst != null) {
				filter = new ClientRequestFilter() {
					public void filter(ClientRequestContext rc) throws IOException {
						// Installs a JVM-wide default CookieManager on the first request that
						// finds none; later requests and any other code in the JVM share it.
						if (CookieHandler.getDefault() == null) {
							CookieManager manager = new CookieManager();
							CookieHandler.setDefault(manager);
						}

						// Only header names are logged: the values carry the JWT token and session cookies
						LOGGER.debug("URL : {}", rc.getUri());
						LOGGER.debug("Avant : {}", rc.getHeaders().keySet().toString());

						if (cktlinst != null) {
							rc.getHeaders().add(HttpHeaders.COOKIE, new Cookie("cktlinst", cktlinst));
						}
						if (woinst != null) {
							rc.getHeaders().add(HttpHeaders.COOKIE, new Cookie("woinst", woinst));
						}

						LOGGER.debug("Après : {}", rc.getHeaders().keySet().toString());
					}
				};
			}
		}
		return filter;
	}

	private ClientResponseFilter errorFilter() {
			return new ClientResponseFilter() {
				@SuppressWarnings("unchecked")
				@Override
				public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
					// Any status outside 2xx, including redirects, ends in an exception, except 409
					// (conflict), which callers read as a refusal. This branch never returns normally.
					if (responseContext.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL
							&& responseContext.getStatus() != Response.Status.CONFLICT.getStatusCode()) {
						// Default message, replaced for 504 and 502. Both checks are independent,
						// but a status matches at most one of them.
						String errorMessage = "Impossible de récupérer le détail de l'erreur REST : " + requestContext.getUri();
						if (responseContext.getStatus() == Response.Status.GATEWAY_TIMEOUT.getStatusCode()) {
							errorMessage = "Délai d'attente dépassé lors de la requête : " + requestContext.getUri();
						} 
						if (responseContext.getStatus() == Response.Status.BAD_GATEWAY.getStatusCode()) {
							errorMessage = "Erreur de proxy (Bad Gateway) lors de la requête : " + requestContext.getUri();
						} 
						JsonNode jsonNode = null;
						// If the body is not readable JSON, the error is logged and the exception
						// carries the generic message with the URI appended.
						try {
							jsonNode = getMapper().readTree(responseContext.getEntityStream());
						} catch (Exception e) {
							LOGGER.error(e.getMessage(), e);
							throw new GfcClientRuntimeException(errorMessage + ": " + requestContext.getUri());
						}

						// Tries the GfcExceptionJsonBean shape first; if it maps, that method
						// throws with the server's message and nothing below runs.
						JsonProcessingException exception = processGfcExceptionJsonBean(jsonNode);
						
						// Then tries the snake_case ErreurRepresentation shape, which throws when
						// it maps. Reaching the next line means neither shape matched, and the
						// last mapping exception is logged before the generic error is thrown.
						exception = processErreurRepresentation(jsonNode);
						LOGGER.error(exception.getMessage(), exception);
						LOGGER.error(jsonNode.toString());
						throw new GfcClientRuntimeException(errorMessage);
					}
				}

			};
		}
	
	/**
	 * Never returns normally on a successful mapping: it logs the message and stack trace and
	 * throws. It returns only the JsonProcessingException that shows the body has another shape.
	 */
	private JsonProcessingException processGfcExceptionJsonBean(JsonNode jsonNode) {
		try {
			GfcExceptionJsonBean error = getMapper().reader(DeserializationFeature.UNWRAP_ROOT_VALUE).treeToValue(jsonNode, GfcExceptionJsonBean.class);
			LOGGER.error(error.getMessage());
			LOGGER.error(error.getStacktrace());
			throw new GfcClientRuntimeException(error.getMessage());
		} catch (JsonProcessingException e) {
			return e;
		}
	}

	private JsonProcessingException processErreurRepresentation(JsonNode jsonNode) {
		try {
			// Works on a copy of the mapper, so setting SNAKE_CASE does not change naming for the
			// shared mapper.
			ErreurRepresentation error = getMapper().copy().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE).treeToValue(jsonNode, ErreurRepresentation.class);
			LOGGER.error(error.getError());
			LOGGER.error(error.getErrorDescription());
			// Prefers the description and falls back to the short error code when the description
			// is null.
			String errorMessage = error.getErrorDescription() != null ? error.getErrorDescription() : error.getError();
			throw new GfcClientRuntimeException(errorMessage);
		} catch (JsonProcessingException e) {
			return e;
		}
	}
	
	public AppUser getUserInfo() {
		return appUserInfo;
	}

	private static ApplicationClient app() {
		return (ApplicationClient) ApplicationClient.sharedApplication();
	}
}
