/*
 * Validates a 3.0 event whose headers arrive as their own JSON node. The headers node is checked
 * against the headers schema it names, then the message is checked against the event schema named
 * in those same headers. Both schema URIs and both versions are read from the headers node, so the
 * message body carries no structure information of its own.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.HeadersContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.MessageContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public class StructureValidator implements JsonSchemaValidator {

    /**
     * Version reported on success and by the one-argument rejection; a failing stage instead
     * reports the version of the schema that failed.
     */
    public static final String VERSION = "3.0.0";
    private final SchemaValidatorImpl jsonSchemaValidator;

    public StructureValidator(SchemaRegistry registreSchema) {
        this.jsonSchemaValidator = new SchemaValidatorImpl(registreSchema);
    }

    @Override
    public SchemaValidationResult valider(String topic, JsonNode jsonMessage) {
        return new SchemaValidationResult(VERSION, Collections.singleton("La section 'headers' est gérée séparément"));
    }

    @Override
    public SchemaValidationResult valider(String topic, JsonNode jsonHeaders, JsonNode jsonMessage) {

        // Valider en premier le headersContent
        String headersVersion = JsonMessageStructureUtils.extractHeadersVersionFromHeaders(jsonHeaders);
        String headersContentSchemaURI = JsonMessageStructureUtils.extractHeadersContentSchemaURIFromHeaders(jsonHeaders);
        HeadersContentSchema headersContentSchema = new HeadersContentSchema(headersVersion, headersContentSchemaURI);

        SchemaValidationResult schemaValidationResultHeaders = jsonSchemaValidator.validerHeadersContent(headersContentSchema, jsonHeaders);
        // Stops at the first failing stage, so header errors hide any problems in the message
        // body.
        if (schemaValidationResultHeaders.errorsSize() > 0) {
            return schemaValidationResultHeaders;
        }

        // Valider ensuite le messageContent
        String contentVersion = JsonMessageStructureUtils.extractEventVersionFromHeaders(jsonHeaders);
        String contentSchemaURI = JsonMessageStructureUtils.extractEventContentSchemaURIFromHeaders(jsonHeaders);
        MessageContentSchema messageContentSchema = new MessageContentSchema(contentVersion, contentSchemaURI);

        SchemaValidationResult schemaValidationResultContent = jsonSchemaValidator.validerMessageContent(messageContentSchema, jsonMessage);
        if (schemaValidationResultContent.errorsSize() > 0) {
            return schemaValidationResultContent;
        }

        return SchemaValidationResult.validResult(VERSION);
    }
}
