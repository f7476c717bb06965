/*
 * Checks a business event against the JSON schema for its topic, then hands it to
 * ServerCallDatabase as a stored-procedure operation named SendJsonMessage30 on the given editing
 * context. sendEvent drives the flow: checkSchema parses the header and payload strings into JSON
 * trees, a validator built from them checks them for the topic, and toDictionary maps the event
 * fields to numbered parameters. The mapper, schema registry and validator factory are static and
 * shared by every call. Event is a plain holder carrying string and byte forms of the payload and
 * metadata plus the parsed Headers.
 */
package org.zalmerix.gfc.app.compta.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.MDC;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.remotecall.ServerCallDatabase;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.plateformeevenementcore.beans.Headers;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.json.JsonSchemaValidator;
import org.zalmerix.gfc.plateformeevenementcore.validation.json.JsonSchemaValidatorFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public class OutboxPublisher {

	/**
	 * The doubled apostrophe is MessageFormat's escape for one quote; the placeholders are the
	 * topic, the error count and the comma-joined errors.
	 */
	private static final String ERR_VALIDATION_SCHEMA = "L''événement métier ne respecte pas le format attendu par le topic {0}. {1} erreur(s) rencontrée(s) : {2}";
	private static ObjectMapper objectMapper = new ObjectMapper();
	private static SchemaRegistry schemaRegistry = SchemaRegistryFactory.build();
	private static JsonSchemaValidatorFactory jsonSchemaValidatorFactory = new JsonSchemaValidatorFactory(schemaRegistry);

	public static void sendEvent(EOEditingContext editingContext, Event event) throws Exception {

		// Validation runs first, so an invalid event throws before any operation is added to the
		// editing context.
		SchemaValidationResult validationResult = OutboxPublisher.checkSchema(event);
		if (!validationResult.hasNoError()) {
			// Example: topic "t" with errors "a" and "b" gives "...par le topic t. 2 erreur(s)
			// rencontrée(s) : a, b".
			throw new GfcException(MessageFormat.format(ERR_VALIDATION_SCHEMA, event.getTopic(), validationResult.errorsSize(), String.join(", ", validationResult.errors())));
		}
		ServerCallDatabase.clientSideRequestAddStoredProcedureAsOperation(
			editingContext, 
			"SendJsonMessage30", 
			"SendJsonMessage30", 
			toDictionary(event)
		);
	}

	private static SchemaValidationResult checkSchema(Event event) {

		// Validation uses the string forms while toDictionary sends the byte forms, so the caller
		// must keep both forms of the payload in agreement.
		JsonNode headersAsJSON = payloadAsJSON(event.getHeadersAsString());
		JsonNode payloadAsJSON = payloadAsJSON(event.getPayloadAsString());

		// The validator is chosen from the parsed headers and payload themselves, then applied to
		// the same trees for the topic.
		JsonSchemaValidator validator = jsonSchemaValidatorFactory.build(headersAsJSON, payloadAsJSON);
		return validator.valider(event.getTopic(), headersAsJSON, payloadAsJSON);
	}

	/**
	 * Parses any JSON string, headers as well as payload; an IOException becomes a GfcException
	 * with a fixed message about the payload.
	 */
	private static JsonNode payloadAsJSON(String payload) {
		try {
			return objectMapper.readTree(payload);
		} catch (IOException e) {
			throw new GfcException("La validation de la structure de l'événement pour sa production a échoué (désérialization de la payload ko).");
		}
	}

	private static NSDictionary toDictionary(Event event) {
		
		// The numeric prefixes are part of the key names passed to the stored-procedure call.
		Map<String, Object> values = new HashMap<>();
		
		values.put("01_topic", event.getTopic());
		// Payload and metadata go out as NSData wrapping the byte arrays, not the strings.
		values.put("02_message", new NSData(event.getPayloadAsBytes()));
		values.put("03_creationDate", ZDateUtil.now());

		Headers headers = event.getHeaders();
		
		values.put("04_messageId", headers.getMessageId());
		// Read from the log4j MDC of the calling thread; when no correlation id was put there the
		// value is null.
		values.put("05_correlationId", MDC.get("correlationId"));
		// Requires headers, metadata and the cocktail block to be non-null, or this chain throws
		// NullPointerException.
		values.put("06_persId", event.getHeaders().getMetadata().getCocktail().getIdPersonne());
		values.put("07_headersVersion", headers.getHeadersVersion());
		values.put("08_headersContentSchema", headers.getHeadersContentSchema());
		values.put("09_eventType", headers.getEventType());
		values.put("10_eventVersion", headers.getEventVersion());
		values.put("11_eventContentSchema", headers.getEventContentSchema());
		values.put("12_metadata", new NSData(event.getMetaDataAsBytes()));
		values.put("13_processusId", headers.getProcessusId());
		values.put("14_agregatId", headers.getAgregatId());
		
		return new NSDictionary(values, true);
	}
	
	/**
	 * Arrays are stored and returned as given, without copying, so later changes by the caller
	 * show through.
	 */
	public static class Event {
		
		private String topic;
		private String payloadAsString;
		private byte[] payloadAsBytes;
		private Headers headers;
		private String headersAsString;
		private String metaDataAsString;
		private byte[] metaDataAsBytes;

		public Event(String topic, String payloadAsString, byte[] payloadAsBytes, Headers headers, String headersAsString, String metaDataAsString, byte[] metaDataAsBytes) {
			this.topic = topic;
			this.payloadAsString = payloadAsString;
			this.payloadAsBytes = payloadAsBytes;
			this.headers = headers;
			this.headersAsString = headersAsString;
			this.metaDataAsString = metaDataAsString;
			this.metaDataAsBytes = metaDataAsBytes;
		}
		
		public String getTopic() {
			return topic;
		}

		public String getPayloadAsString() {
			return payloadAsString;
		}

		public byte[] getPayloadAsBytes() {
			return payloadAsBytes;
		}

		public Headers getHeaders() {
			return headers;
		}
		
		public String getHeadersAsString() {
			return headersAsString;
		}
		
		public String getMetaDataAsString() {
			return metaDataAsString;
		}

		public byte[] getMetaDataAsBytes() {
			return metaDataAsBytes;
		}
		
		
	}
}
