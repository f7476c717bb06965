/*
 * Builds and holds the JAX-RS client for the GFC REST services. The constructor registers request
 * filters that add the JWT authorization and correlation-id headers and, when the distribution
 * channel supplies them, instance cookies. It also registers a response filter that turns any
 * non-2xx reply into a GfcClientRuntimeException, then fixes the target at the configured base URL
 * plus /api/v1/gfc. Callers reach that target through getWebTarget.
 */
package org.zalmerix.gfc.app.marches.client.support.rest;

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
import javax.ws.rs.core.Response;

import org.zalmerix.application.client.rest.GfcClientRuntimeException;
import org.zalmerix.application.client.rest.HttpClientHolder;
import org.zalmerix.application.common.rest.GfcExceptionJsonBean;
import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.ClientParamManager;
import org.glassfish.jersey.logging.LoggingFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GfcMarchesHttpClientHolder extends HttpClientHolder {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GfcMarchesHttpClientHolder.class);
	
	public static final String CORRELATION_ID_HEADER_NAME = "X-Correlation-Id";
	
	private final WebTarget webTargetServices;
	private final String applicationURL;
		
	private String applicationGfcBaseURL;
		
	public GfcMarchesHttpClientHolder(EOEditingContext edc) {

		super();		
		
		// The authorization filter is always registered; request logging is added only when REST
		// debugging is enabled in the application.
		Client rsClient = getClient().register(authClientRequestFilter());
		if (app().isRestDebugEnabled()) {
			rsClient.register(LoggingFeature.class);
		}
		ClientRequestFilter cktlInstFilter = createCktlInstFilter(edc);
		if (cktlInstFilter != null) {
			rsClient.register(cktlInstFilter);
		}

		applicationURL = getApplicationURL(edc);


		applicationGfcBaseURL = ClientParamManager.instance().getGfcBaseBaseUrl();
			
		// The target is built once here, so a change of base URL after construction has no effect
		// on this holder.
		webTargetServices = rsClient
				.register(errorFilter())
				.target(applicationGfcBaseURL + "/api/v1/gfc");	
	
		
	}

	private ClientRequestFilter createCktlInstFilter(EOEditingContext edc) {
		EODistributionChannel distributionChannel = ((EODistributedObjectStore) 
				edc.parentObjectStore()).distributionChannel();
		if (distributionChannel instanceof CktlInstanceHolder) {
			final CktlInstanceHolder instanceHolder = (CktlInstanceHolder) distributionChannel;
			// Both identifiers are read once and captured by the filter, so later values on the
			// channel are not seen.
			final String cktlinst = instanceHolder.getCktlInst();
			final String woinst =  instanceHolder.getWoInst();
			if (cktlinst != null || woinst != null) {
				return new ClientRequestFilter() {

					@Override
					public void filter(ClientRequestContext requestContext) throws IOException {
						// Installs a JVM-wide default CookieManager on the first request that
						// finds none set.
						if (CookieHandler.getDefault() == null) {
							CookieManager manager = new CookieManager();
							CookieHandler.setDefault(manager);
						}

						LOGGER.debug("URL : {}", requestContext.getUri());
						LOGGER.debug("Avant : {}", requestContext.getHeaders().toString());
						// Each non-null identifier becomes its own Cookie header, for example
						// cktlinst then woinst when both are present.
						if (cktlinst != null) {
							requestContext.getHeaders().add("Cookie", new Cookie("cktlinst", cktlinst));
						}
						if (woinst != null) {
							requestContext.getHeaders().add("Cookie", new Cookie("woinst", woinst));
						}
						LOGGER.debug("Après : {}", requestContext.getHeaders().toString());
					}

				};
			}
		}
		return null;
	}

	public WebTarget getWebTarget() {
		return webTargetServices;
	}
	
	public String getApplicationURL() {
		return applicationURL;
	}

	private ClientRequestFilter authClientRequestFilter() {
		
		return new ClientRequestFilter() {

		@Override
			public void filter(ClientRequestContext requestContext) throws IOException {
				// The token and correlation id are fetched on every request, so a renewed token is
				// used without rebuilding the client.
				requestContext.getHeaders().add("Authorization", app().appUserInfo().getJwtTokenServices());
				requestContext.getHeaders().add(CORRELATION_ID_HEADER_NAME, ApplicationClient.applicationClient().getCorrelationId());
			}

		};
	}
	
	
	private ClientResponseFilter errorFilter() {
		return new ClientResponseFilter() {

			@Override
			public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext)
				throws IOException {
				// A 504 or 502 status gets a specific message and any other failure a generic one;
				// all of them include the request URI.
				if (responseContext.getStatusInfo().getFamily() !=  Response.Status.Family.SUCCESSFUL) {
					String errorMessage = "Impossible de récupérer le détail de l'erreur REST : " 
							+ requestContext.getUri();
					if (responseContext.getStatus() == Response.Status.GATEWAY_TIMEOUT.getStatusCode()) {
						errorMessage = "Délai d'attente dépassé lors de la requête : " 
									+ requestContext.getUri();
					}
					if (responseContext.getStatus() == Response.Status.BAD_GATEWAY.getStatusCode()) {
						errorMessage = "Erreur de proxy (Bad Gateway) lors de la requête : " 
									+ requestContext.getUri();
					}
					JsonProcessingException exception;
					JsonNode jsonNode;
					// If the body cannot be read as JSON, the failure is logged and the chosen
					// message is thrown at once, with the URI appended.
					try {
						jsonNode = getMapper().readTree(responseContext.getEntityStream());
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						throw new GfcClientRuntimeException(errorMessage + ": " + requestContext.getUri());						
					}
					// Each parser throws GfcClientRuntimeException as soon as the body maps to its
					// format. A GfcExceptionJsonBean body therefore wins, the second parser runs
					// only when the first cannot map, and the generic message below is thrown only
					// when neither format matches.
					exception = processGfcExceptionJsonBean(jsonNode);
					exception = processErreurRepresentation(jsonNode);
					LOGGER.error(exception.getMessage(), exception);
					LOGGER.error(jsonNode.toString());
					throw new GfcClientRuntimeException(errorMessage);
				}
			}

		};
	}
	
	private JsonProcessingException processGfcExceptionJsonBean(JsonNode jsonNode) {
		JsonProcessingException exception;
		try {
			// Expects the bean wrapped in a single root property, as UNWRAP_ROOT_VALUE requires;
			// on success the server's message becomes the thrown exception's message.
			GfcExceptionJsonBean error = getMapper()
					.reader(DeserializationFeature.UNWRAP_ROOT_VALUE)
					.treeToValue(jsonNode, GfcExceptionJsonBean.class);
			LOGGER.error(error.getMessage());
			LOGGER.error(error.getStacktrace());
			throw new GfcClientRuntimeException(error.getMessage());
		} catch (JsonProcessingException e) {
			exception = e;
		}
		return exception;
	}
	
	private JsonProcessingException processErreurRepresentation(JsonNode jsonNode) {
		JsonProcessingException exception;
		try {
			// A copy of the mapper is used so that snake_case naming applies only here, mapping a
			// field such as error_description onto errorDescription.
			ErreurRepresentation error = getMapper().copy()
					.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
					.treeToValue(jsonNode, ErreurRepresentation.class);
			LOGGER.error(error.getError());
			LOGGER.error(error.getErrorDescription());
			String errorMessage;
			// The description is preferred, so a body with error set and no error_description
			// yields the error code alone as the message.
			errorMessage = error.getErrorDescription() != null ?
					error.getErrorDescription() : error.getError();
			throw new GfcClientRuntimeException(errorMessage);
		} catch (JsonProcessingException e) {
			exception = e;
		}
		return exception;
	}

	private static ApplicationClient app() {
		return (ApplicationClient) ApplicationClient.sharedApplication();
	}
}
