/*
 * Publishes business events for three cases: account modified, OPCT modified and fiscal year
 * opened, each through an outbox attached to the caller's editing context. Each public method
 * builds standard headers (issuing area, versions, event type, user id, correlation id, origin,
 * process label, timestamp), pairs them with the content, and passes the result to sendEvent.
 * sendEvent turns content, headers and metadata into JSON with a single shared ObjectMapper and
 * hands the result to OutboxPublisher. The class is an eagerly created singleton reached through
 * getInstance().
 */
package org.zalmerix.gfc.app.compta.client.event;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.OutboxPublisher;
import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie.CompteModifieContent;
import org.zalmerix.gfc.app.compta.common.event.beans.content.exerciceouvert.ExerciceOuvertContent;
import org.zalmerix.gfc.app.compta.common.event.beans.content.opctmodifiee.OpctModifieeContent;
import org.zalmerix.gfc.plateformeevenementcore.beans.Evenement;
import org.zalmerix.gfc.plateformeevenementcore.beans.Headers;
import org.zalmerix.gfc.plateformeevenementcore.beans.HeadersFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvenementMetierService {

	private static final Logger LOGGER = LoggerFactory.getLogger(EvenementMetierService.class);
	
	/**
	 * Created when the class is initialized, so the shared EOApplication must already be an
	 * ApplicationClient at that point, otherwise the cast in the constructor throws
	 * ClassCastException.
	 */
	private static final EvenementMetierService INSTANCE = new EvenementMetierService();

	/**
	 * QUARTIER_EMETTEUR is put in the headers as the issuing area, while QUARTIER only goes into
	 * the origin string; both versions are fixed for every event type.
	 */
	private static final String HEADERS_VERSION = "3.0.0";
	private static final String QUARTIER_EMETTEUR ="REFERENTIEL";
	private static final String QUARTIER ="COMPTABILITEGENERALE";
	private static final String EVENT_VERSION ="3.0.0";
	private static final String COMPTE_MODIFIE ="COMPTE_MODIFIE";
	private static final String OPCT_MODIFIEE ="OPCT_MODIFIEE";
	private static final String EXERCICE_OUVERT ="EXERCICE_OUVERT";

	private ObjectMapper objectMapper;
	
	private EvenementMetierService() {
		ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
		// JavaTimeModule lets java.time values be written as JSON, and NON_NULL leaves out null
		// fields, so absent content fields do not appear in the payload.
		this.objectMapper = new ObjectMapper().registerModule(new JavaTimeModule()).setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	public static EvenementMetierService getInstance() {
		return INSTANCE;
	}
	
	/**
	 * persId must be non-null because longValue() is called on it; the origin combines the
	 * accounting area with the running application's name and version, and the timestamp is the
	 * current CktlGFCDate string.
	 */
	public void sendEventCompteModifie(CompteModifieContent content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		String origine = HeadersFactory.buildOrigine(QUARTIER, application.getApplicationName(), application.getApplicationVersionRaw());
		Headers headers = HeadersFactory.buildHeaders(QUARTIER_EMETTEUR, HEADERS_VERSION, 
				COMPTE_MODIFIE, EVENT_VERSION,
				persId.longValue(), ApplicationClient.applicationClient().getCorrelationId(),
				origine,
				EvenementProcessus.COMPTE_MODIFIE.libelle(),
				CktlGFCDate.now().toString());
		Evenement evenement = new Evenement(headers, content);

		sendEvent(evenement, defaultEditingContext);
	}

	/**
	 * Same steps as the account event, with only the event type and process label changed.
	 */
	public void sendEventOpctModifie(OpctModifieeContent content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		String origine = HeadersFactory.buildOrigine(QUARTIER, application.getApplicationName(), application.getApplicationVersionRaw());
		Headers headers = HeadersFactory.buildHeaders(QUARTIER_EMETTEUR, HEADERS_VERSION, 
				OPCT_MODIFIEE, EVENT_VERSION,
				persId.longValue(), ApplicationClient.applicationClient().getCorrelationId(),
				origine,
				EvenementProcessus.OPCT_MODIFIEE.libelle(),
				CktlGFCDate.now().toString());
		Evenement evenement = new Evenement(headers, content);

		sendEvent(evenement, defaultEditingContext);
	}
	

	/**
	 * Same steps again, for the fiscal-year-opened event type and its process label.
	 */
	public void sendEventExerciceOuvert(ExerciceOuvertContent content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		String origine = HeadersFactory.buildOrigine(QUARTIER, application.getApplicationName(), application.getApplicationVersionRaw());
		Headers headers = HeadersFactory.buildHeaders(QUARTIER_EMETTEUR, HEADERS_VERSION, 
	
				EXERCICE_OUVERT, EVENT_VERSION,
				persId.longValue(), ApplicationClient.applicationClient().getCorrelationId(),
				origine,
				EvenementProcessus.EXERCICE_OUVERT.libelle(),
				CktlGFCDate.now().toString());
		Evenement evenement = new Evenement(headers, content);

		sendEvent(evenement, defaultEditingContext);
	}

	/**
	 * The content and the metadata are each serialized twice, as a string and as bytes, because
	 * the outbox event takes both forms; the headers are sent as the object and as a JSON string.
	 */
	private void sendEvent(Evenement evenement, EOEditingContext editingContext) throws Exception {
		String payloadAsString =  toJsonString(evenement.getContent());
		byte[] payloadAsBytes =  toJsonBytes(evenement.getContent());
		Headers headers = evenement.getHeaders();
		String headersAsString = toJsonString(headers);
		String metaDataAsString = toJsonString(headers.getMetadata());
		byte[] metaDataAsBytes = toJsonBytes(headers.getMetadata());
		
		OutboxPublisher.Event  event =  new OutboxPublisher.Event(headers.getEventType(), payloadAsString, payloadAsBytes, headers, headersAsString, metaDataAsString, metaDataAsBytes) ;
		// Publishing goes through the given editing context; the debug line is logged only if this
		// call returns without an exception.
		OutboxPublisher.sendEvent(editingContext, event);
		LOGGER.debug("Evenement {} envoyé: {}", headers.getEventType(), payloadAsString);
	}

	/**
	 * Any serialization failure is rethrown as a GfcException with a fixed message, so callers see
	 * that type instead of Jackson's exceptions.
	 */
	private String toJsonString(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (Exception e) {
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
