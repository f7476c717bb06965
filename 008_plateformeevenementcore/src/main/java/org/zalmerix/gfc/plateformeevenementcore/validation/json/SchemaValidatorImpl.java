/*
 * Validates a JSON node against a schema fetched from the registry by the URI carried in a
 * content-schema descriptor, with message schemas and headers schemas looked up through separate
 * registry methods. Both public methods share one private routine that compiles the schema with
 * the descriptor's draft flag, runs the networknt validator and maps its messages to strings. A
 * schema the registry cannot supply raises NotFoundSchemaException before any validation runs.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SchemaValidatorsConfig;
import com.networknt.schema.ValidationMessage;

import java.text.MessageFormat;
import java.util.Set;
import java.util.stream.Collectors;

import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaContent;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundSchemaException;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.ContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.HeadersContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.MessageContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.Noeud;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public class SchemaValidatorImpl implements SchemaValidator {

    private static final String ERR_NOT_FOUND = "La lecture du schema JSON {0} a échoué.";

    private final SchemaRegistry registreSchema;

    public SchemaValidatorImpl(SchemaRegistry registreSchema) {
        this.registreSchema = registreSchema;
    }

    @Override
    public SchemaValidationResult validerMessageContent(MessageContentSchema messageContentSchema, JsonNode jsonNode) {
        // The URI is formatted into the error text, so the exception names the schema that could
        // not be read.
        SchemaContent schemaContent = registreSchema.recupererSchema(messageContentSchema.uri())
                .orElseThrow(() -> new NotFoundSchemaException(MessageFormat.format(ERR_NOT_FOUND, messageContentSchema.uri())));
        return schemaValidationResult(schemaContent.content(), messageContentSchema, messageContentSchema.noeud(), jsonNode);
    }

    @Override
    public SchemaValidationResult validerHeadersContent(HeadersContentSchema headersContentSchema, JsonNode jsonNode) {
        SchemaContent schemaContentHeaders = registreSchema.recupererHeadersSchema(headersContentSchema.uri())
                .orElseThrow(() -> new NotFoundSchemaException(MessageFormat.format(ERR_NOT_FOUND, headersContentSchema.uri())));
        return schemaValidationResult(schemaContentHeaders.content(), headersContentSchema, headersContentSchema.noeud(), jsonNode);
    }

    private SchemaValidationResult schemaValidationResult(String schemaJson, ContentSchema schemaVersion, Noeud noeud, JsonNode jsonNode) {
        // A factory and a compiled schema are built on every call, so the draft version can differ
        // from one descriptor to the next.
        JsonSchemaFactory schemaFactory = JsonSchemaFactory.getInstance(schemaVersion.specVersionFlag());
        JsonSchema schema = schemaFactory.getSchema(schemaJson, getValidatorsConfig());
        final Set<ValidationMessage> validationErrors = schema.validate(jsonNode);
        // An empty message set yields the valid result; otherwise every message is kept, tagged
        // with the node name, under the descriptor's version.
        if (!validationErrors.isEmpty()) {
            return new SchemaValidationResult(schemaVersion.version(), toErrors(noeud.valeur(), validationErrors));
        }
        return SchemaValidationResult.validResult(schemaVersion.version());
    }

    /**
     * Turning format assertions on means a field declared with a format such as date-time must
     * actually parse as one to pass, and the discriminator keyword is applied when a schema uses
     * it.
     */
    private SchemaValidatorsConfig getValidatorsConfig() {
        return SchemaValidatorsConfig.builder()
                //L’option formatAssertionsEnabled active la validation du format
                // (date, date-time, etc.).
                .formatAssertionsEnabled(true)
                //L’option discriminatorKeywordEnabled active la prise en compte
                // du mot-clé discriminator.
                .discriminatorKeywordEnabled(true)
                .build();
    }

    /**
     * Plain concatenation: the node text is put directly before each library message with no
     * separator added, and collecting into a set merges identical strings.
     */
    private Set<String> toErrors(String locationError, Set<ValidationMessage> validationMessages) {
        return validationMessages.stream()
                .map(validationMessage -> locationError + validationMessage.getMessage())
                .collect(Collectors.toSet());
    }
}
