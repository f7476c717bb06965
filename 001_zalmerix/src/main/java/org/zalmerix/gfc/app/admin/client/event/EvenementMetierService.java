/*
 * Turns a NATURE_MODIFIEE content into an event and passes it to OutboxPublisher in the caller's
 * editing context. sendEventNatureModifiee builds the origin and the headers from the running
 * ApplicationClient's name, version and correlation id, the user's persId, a fixed process label
 * and the current date. sendEvent then serializes the content, the headers and the metadata with
 * one shared ObjectMapper. Callers reach the single instance through getInstance.
 */
package org.zalmerix.gfc.app.admin.client.event;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.OutboxPublisher;
import org.zalmerix.gfc.app.admin.client.event.beans.content.naturemodifiee.NatureModifieeContent;
import org.zalmerix.gfc.plateformeevenementcore.beans.Evenement;
import org.zalmerix.gfc.plateformeevenementcore.beans.Headers;
import org.zalmerix.gfc.plateformeevenementcore.beans.HeadersFactory;

/**
 * Construit les évènements métier 3.0 de l'administration et les confie à l'OutboxPublisher, dans le contexte
 * d'édition de l'appelant.
 */
public class EvenementMetierService {

	private static final Logger LOGGER = LoggerFactory.getLogger(EvenementMetierService.class);

	/**
	 * Single shared instance; the private constructor stops any other from being made.
	 */
	private static final EvenementMetierService INSTANCE = new EvenementMetierService();

	private static final String HEADERS_VERSION = "3.0.0";
	private static final String QUARTIER_EMETTEUR = "REFERENTIEL";
	private static final String QUARTIER = "ADMIN";
	private static final String EVENT_VERSION = "3.0.0";
	private static final String NATURE_MODIFIEE = "NATURE_MODIFIEE";

	/**
	 * Null fields are left out of the JSON: a Nature with a null libelle produces no libelle key.
	 * One mapper, configured once, serves every call.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

	private EvenementMetierService() {
	}

	public static EvenementMetierService getInstance() {
		return INSTANCE;
	}

	/**
	 * persId must not be null, because longValue is called on it.
	 */
	public void sendEventNatureModifiee(NatureModifieeContent content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		// The shared application must be an ApplicationClient, or this cast fails.
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		String origine = HeadersFactory.buildOrigine(QUARTIER, application.getApplicationName(), application.getApplicationVersionRaw());
		Headers headers = HeadersFactory.buildHeaders(QUARTIER_EMETTEUR, HEADERS_VERSION, NATURE_MODIFIEE, EVENT_VERSION,
				persId.longValue(), application.getCorrelationId(), origine,
				EvenementProcessus.NATURE_DEPENSE_RECETTE_MODIFICATION.libelle(), CktlGFCDate.now().toString());
		sendEvent(new Evenement(headers, content), defaultEditingContext);
	}

	/** Le contenu et les métadonnées partent en texte et en octets, comme OutboxPublisher.Event les attend. */
	private void sendEvent(Evenement evenement, EOEditingContext editingContext) throws Exception {
		Headers headers = evenement.getHeaders();
		String payloadAsString = toJsonString(evenement.getContent());
		// The content is serialized twice, as text and as bytes, and the metadata is too; the text
		// form of the content is also what gets logged.
		OutboxPublisher.Event event = new OutboxPublisher.Event(headers.getEventType(), payloadAsString, toJsonBytes(evenement.getContent()),
				headers, toJsonString(headers), toJsonString(headers.getMetadata()), toJsonBytes(headers.getMetadata()));
		OutboxPublisher.sendEvent(editingContext, event);
		LOGGER.debug("Evenement {} envoyé: {}", headers.getEventType(), payloadAsString);
	}

	private String toJsonString(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (Exception e) {
			// toJsonString declares no checked exception, so GfcException is unchecked and
			// propagates straight out of sendEvent.
			throw new GfcException("Une erreur s'est produite lors de la serialization de la payload.");
		}
	}

	private byte[] toJsonBytes(Object object) {
		try {
			return objectMapper.writeValueAsBytes(object);
		} catch (Exception e) {
			throw new GfcException("Une erreur s'est produite lors de la serialization de la payload.");
		}
	}
}
