/*
 * Validates a business event's JSON payload against the schema registered for its topic, then
 * queues a "SendMessage" stored procedure call that writes the event to the outbox. sendEvent
 * drives the flow: checkSchema parses the string payload and runs a validator on it. Only when
 * validation passes does toDictionary build the procedure parameters from the topic, the byte
 * payload and the current date. The mapper, registry and validator factory are static, so every
 * call shares them.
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

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.remotecall.ServerCallDatabase;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.schema.registry.SchemaRegistry;
import org.zalmerix.gfc.schema.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.schema.validation.SchemaValidationResult;
import org.zalmerix.gfc.schema.validation.json.JsonSchemaValidator;
import org.zalmerix.gfc.schema.validation.json.JsonSchemaValidatorFactory;

/**
 * Envoi d'évènement dans l'outbox.
 *
 */
public class OutboxPublisher {
	
	/**
	 * The doubled apostrophe is how MessageFormat writes a single quote; {0} receives the topic,
	 * {1} the error count and {2} the errors joined with commas.
	 */
	private static final String ERR_VALIDATION_SCHEMA =
			"L''événement métier ne respecte pas le format attendu par le topic {0}. {1} erreur(s) rencontrée(s) : {2}";

	private static ObjectMapper objectMapper = new ObjectMapper();
	private static SchemaRegistry schemaRegistry = SchemaRegistryFactory.build();
	/**
	 * Static fields initialise in textual order, so the registry must stay above this line or the
	 * factory would receive null.
	 */
	private static JsonSchemaValidatorFactory jsonSchemaValidatorFactory = new JsonSchemaValidatorFactory(schemaRegistry);

	/**
	 * Création d'un message avec chaîne de caractère et appel de SP via l'API.
	 * 
	 * @param editingContext
	 * @param event
	 * @throws Exception
	 */
	public static void sendEvent(EOEditingContext editingContext, Event event) throws Exception {
		
		// Validation runs first so that an invalid payload throws before any procedure call is
		// queued on the editing context.
		SchemaValidationResult validationResult = checkSchema(event);
		if (!validationResult.hasNoError()) {
			throw new GfcException(MessageFormat.format(ERR_VALIDATION_SCHEMA, event.getTopic(), validationResult.errorsSize(), String.join(", ", validationResult.errors())));
		}
		
		// Appel de la Storedproc
		ServerCallDatabase.clientSideRequestAddStoredProcedureAsOperation(editingContext, 
				"SendMessage", 
				"SendMessage", 
				toDictionary(event));
		
	}
	
	/* Vérification du schéma de la payload contre le topic */
	private static SchemaValidationResult checkSchema(Event event) {
		
		// Only the string form is validated, while toDictionary sends the byte form, so callers
		// must pass the same payload in both.
		JsonNode payloadAsJSON = payloadAsJSON(event.getPayloadAsString());
		
		// The validator is built from the parsed payload and then checked against the schema of
		// the event's topic.
		JsonSchemaValidator validator = jsonSchemaValidatorFactory.build(payloadAsJSON);
		return validator.valider(event.getTopic(), payloadAsJSON);
		
	}
	
	/* Construit un JSON depuis la payload */
	private static JsonNode payloadAsJSON(String payload) {
		
		try {
			
			return objectMapper.readTree(payload);
			
		} catch (IOException e) {
			// A payload that cannot be parsed as JSON ends as a GfcException with this fixed
			// message.
			throw new GfcException("La validation de la structure de l'événement pour sa production a échoué (désérialization de la payload ko).");
		}
		
	}
	
	/* Construction du paramètre pour l'API */
	private static NSDictionary toDictionary(Event event) {
		
		Map<String, Object> values = new HashMap<String, Object>();
		// These keys become the stored procedure's parameters, and the creation date is taken when
		// the call is queued.
		values.put("01_topic", event.getTopic());
		values.put("02_message", new NSData(event.getPayloadAsBytes()));
		values.put("03_creationDate", ZDateUtil.now());
		
		return new NSDictionary(values, true);
		
	}
	
	/**
	 * Sous la classe d'évènement pour son envoi.
	 *
	 */
	public static class Event {
		
		private String topic;
		private String processus;
		private String origine;
		private String payloadAsString;
		private byte[] payloadAsBytes;
		private Integer pers_id;
		
		/**
		 * Values are stored as given, and the byte array is kept by reference rather than copied.
		 */
		public Event(String topic, String processus, String origine, String payloadAsString, byte[] payloadAsBytes, Integer pers_id) {
			this.topic = topic;
			this.processus = processus;
			this.origine = origine;
			this.payloadAsString = payloadAsString;
			this.payloadAsBytes = payloadAsBytes;
			this.pers_id = pers_id;
		}
		
		public String getTopic() {
			return topic;
		}
		public String getProcessus() {
			return processus;
		}
		public String getOrigine() {
			return origine;
		}
		public String getPayloadAsString() {
			return payloadAsString;
		}
		public byte[] getPayloadAsBytes() {
			return payloadAsBytes;
		}
		public Integer getPers_id() {
			return pers_id;
		}
		
	}

}
