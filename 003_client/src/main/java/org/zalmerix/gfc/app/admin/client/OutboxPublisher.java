/*
 * Validates a business event's JSON payload against the schema registered for its topic, then
 * queues a call to the SendMessage stored procedure with the topic, the payload bytes and a
 * creation timestamp. sendEvent runs these two steps in order: any parse or schema failure throws
 * GfcException before anything is queued. The mapper, schema registry and validator factory are
 * static and shared by all calls. Event is the plain carrier whose getters feed both steps.
 */
package org.zalmerix.gfc.app.admin.client;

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
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallDatabase;
import org.zalmerix.gfc.schema.registry.SchemaRegistry;
import org.zalmerix.gfc.schema.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.schema.validation.SchemaValidationResult;
import org.zalmerix.gfc.schema.validation.json.JsonSchemaValidator;
import org.zalmerix.gfc.schema.validation.json.JsonSchemaValidatorFactory;
import org.zalmerix.zutil.client.ZDateUtil;

/**
 * OutboxPublisher - valide un évènement métier puis le transmet via la procédure stockée SendMessage
 */
public class OutboxPublisher {
    /**
     * In MessageFormat a single quote starts quoted text, so the doubled quote prints one
     * apostrophe; {0} is the topic, {1} the error count and {2} the joined errors.
     */
    private static final String ERR_VALIDATION_SCHEMA = "L''événement métier ne respecte pas le format attendu par le topic {0}. {1} erreur(s) rencontrée(s) : {2}";

    private static ObjectMapper objectMapper = new ObjectMapper();
    private static SchemaRegistry schemaRegistry = SchemaRegistryFactory.build();
    /**
     * Static initializers run in textual order, so the registry exists before this factory is
     * built from it.
     */
    private static JsonSchemaValidatorFactory jsonSchemaValidatorFactory = new JsonSchemaValidatorFactory(schemaRegistry);

    public static void sendEvent(EOEditingContext editingContext, Event event) throws Exception {
        SchemaValidationResult validationResult = checkSchema(event);
        if (!validationResult.hasNoError()) {
            // With topic T and errors "a" and "b", the message ends with "topic T. 2 erreur(s)
            // rencontrée(s) : a, b".
            throw new GfcException(MessageFormat.format(ERR_VALIDATION_SCHEMA, event.getTopic(), validationResult.errorsSize(), String.join(", ", validationResult.errors())));
        }
        ServerCallDatabase.clientSideRequestAddStoredProcedureAsOperation(editingContext, "SendMessage", "SendMessage", toDictionary(event));
    }

    private static SchemaValidationResult checkSchema(Event event) {
        // Only the string form of the payload is validated, while the byte form is what gets sent;
        // nothing here checks that the two agree.
        JsonNode payloadAsJSON = payloadAsJSON(event.getPayloadAsString());
        // A validator is built for each payload from the shared factory, then applied under the
        // event's topic.
        JsonSchemaValidator validator = jsonSchemaValidatorFactory.build(payloadAsJSON);
        return validator.valider(event.getTopic(), payloadAsJSON);
    }

    private static JsonNode payloadAsJSON(String payload) {
        try {
            return objectMapper.readTree(payload);
        }
        catch (IOException e) {
            // A payload that is not parseable JSON is turned into a GfcException, so sendEvent
            // stops before queueing the call.
            throw new GfcException("La validation de la structure de l'événement pour sa production a échoué (désérialization de la payload ko).");
        }
    }

    private static NSDictionary toDictionary(Event event) {
        // Only the topic and the payload bytes come from the event; the creation date is taken
        // when the call is queued, not when the event was built.
        Map<String, Object> values = new HashMap<>();
        values.put("01_topic", event.getTopic());
        values.put("02_message", new NSData(event.getPayloadAsBytes()));
        values.put("03_creationDate", ZDateUtil.now());

        return new NSDictionary(values, true);
    }

    public static class Event {
        private String topic;
        private String processus;
        private String origine;
        private String payloadAsString;
        private byte[] payloadAsBytes;
        private Integer pers_id;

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
