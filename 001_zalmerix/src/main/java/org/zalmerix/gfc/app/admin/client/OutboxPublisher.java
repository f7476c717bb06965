/*
 * Sends a business event to the server to be stored in the database by a stored procedure, after
 * checking it against the JSON schema of its topic on the client. sendEvent first runs
 * checkSchema, which parses the headers and payload strings with a shared ObjectMapper and checks
 * them with a validator built from the schema registry. An event with errors stops there with a
 * GfcException listing them; otherwise toDictionary turns the event into the procedure's
 * parameters and ServerCallDatabase passes them on. The mapper, registry and validator factory are
 * static and created once, when the class loads.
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

import org.apache.log4j.MDC;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallDatabase;
import org.zalmerix.gfc.plateformeevenementcore.beans.Headers;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.json.JsonSchemaValidator;
import org.zalmerix.gfc.plateformeevenementcore.validation.json.JsonSchemaValidatorFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;
import org.zalmerix.zutil.client.ZDateUtil;

/**
 * Helper pour le partage d'évènements middleware au serveur, pour qu'il les stocke en base (procédure stockée).
 */
public class OutboxPublisher {
 	private static ObjectMapper objectMapper = new ObjectMapper();
    private static SchemaRegistry schemaRegistry = SchemaRegistryFactory.build();
    private static JsonSchemaValidatorFactory jsonSchemaValidatorFactory = new JsonSchemaValidatorFactory(schemaRegistry);
    /**
     * The doubled quote is MessageFormat's escape for one apostrophe; {0} is the topic, {1} the
     * error count and {2} the errors joined by ", ", so errors a and b give "... 2 erreur(s)
     * rencontrée(s) : a, b".
     */
    private static final String ERR_VALIDATION_SCHEMA = "L''événement métier ne respecte pas le format attendu par le topic {0}. {1} erreur(s) rencontrée(s) : {2}";
    
    /**
     * Envoie un évènement à stocker en base, après validation de son schéma côté client.
     */
    public static void sendEvent(EOEditingContext ec, Event event) throws Exception {
        SchemaValidationResult validationResult = checkSchema(event);
        if (!validationResult.hasNoError()) {
            throw new GfcException(MessageFormat.format(ERR_VALIDATION_SCHEMA,
                    event.getTopic(), validationResult.errorsSize(), String.join(", ", validationResult.errors())));
        }

        // Reached only when validation found no error, so an invalid event never goes to the
        // server; failures of the remote call propagate to the caller.
        ServerCallDatabase.clientSideRequestAddStoredProcedureAsOperation(ec, "SendJsonMessage30", "SendJsonMessage30", toDictionary(event));
    }

    private static SchemaValidationResult checkSchema(Event event) {
        JsonNode headersAsJSON = payloadAsJSON(event.getHeadersAsString());
        JsonNode payloadAsJSON = payloadAsJSON(event.getPayloadAsString());

        // The validator is built from the parsed headers and payload, then checks both against the
        // event's topic.
        JsonSchemaValidator validator = jsonSchemaValidatorFactory.build(headersAsJSON, payloadAsJSON);
        return validator.valider(event.getTopic(), headersAsJSON, payloadAsJSON);
    }

    /**
     * Used for the headers as well as the payload; a parse failure becomes a GfcException, which
     * must be unchecked since neither this method nor checkSchema declares it.
     */
    private static JsonNode payloadAsJSON(String payload) {
        try {
            return objectMapper.readTree(payload);
        } catch (IOException e) {
            throw new GfcException("La validation de la structure de l'événement pour sa production a échoué (désérialization de la payload ko).");
        }
    }

    /*
     * Paramètres de la procédure stockée, clés préfixées par leur ordre.
     */
    private static NSDictionary toDictionary(Event event) {
        // The keys are zero-padded to two digits, so sorting them as strings keeps the parameter
        // order past nine: 09_eventType comes before 10_eventVersion.
        Map<String, Object> values = new HashMap<>();

        values.put("01_topic", event.getTopic());
        // The message and metadata are sent as bytes, while validation used the string forms, so
        // the caller must supply both forms of the same content.
        values.put("02_message", new NSData(event.getPayloadAsBytes()));
        values.put("03_creationDate", ZDateUtil.now());
        Headers headers = event.getHeaders();
        values.put("04_messageId", headers.getMessageId());
        // Read from the log4j MDC of the calling thread; the value is null when no correlation id
        // was put there.
        values.put("05_correlationId", MDC.get("correlationId"));
        // In this chain of getters, a null headers, metadata or cocktail part throws a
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
     * A plain holder filled once by the constructor: the string forms serve validation and the
     * byte forms are sent. The arrays are kept by reference, not copied, so changing them after
     * construction changes what is sent.
     */
    public static class Event {
        private String topic;
        private String payloadAsString;
        private byte[] payloadAsBytes;
        private Headers headers;
        private String headersAsString;
        private String metaDataAsString;
        private byte[] metaDataAsBytes;

        public Event(String topic,
                     String payloadAsString,
                     byte[] payloadAsBytes,
                     Headers headers,
                     String headersAsString,
                     String metaDataAsString,
                     byte[] metaDataAsBytes) {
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
