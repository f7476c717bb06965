/*
 * Validates a 1.1 event, one whose header carries an audit section with a guid, against the schema
 * registered for its topic at version 1.1. Like the other 1.x validators, it makes a draft 2019-09
 * factory once per instance and fetches and compiles the schema on each call. The separate-headers
 * form returns one error and validates nothing.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaContent;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundSchemaException;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public class Version11StructureValidator implements JsonSchemaValidator {

    private static final String VERSION = "1.1";
    private static final String ERR_NOT_FOUND = "La lecture du schema pour le topic {0} en version {1} a échoué.";
    private final SchemaRegistry registreSchema;
    private final JsonSchemaFactory schemaFactory;

    public Version11StructureValidator(SchemaRegistry registreSchema) {
        this.registreSchema = registreSchema;
        this.schemaFactory = JsonSchemaFactory
                .getInstance(SpecVersion.VersionFlag.V201909);
    }

    @Override
    public SchemaValidationResult valider(String topic, JsonNode jsonMessage) {
        // A missing schema raises NotFoundSchemaException before any validation, with the topic
        // and 1.1 in its message.
        SchemaContent schemaContent = registreSchema.recupererSchema(topic, VERSION)
                .orElseThrow(() -> new NotFoundSchemaException(MessageFormat.format(ERR_NOT_FOUND, topic, VERSION)));

        JsonSchema eventSchema = schemaFactory.getSchema(schemaContent.content());
        // The whole message, header included, is validated against one schema; violations come
        // back as library message texts in a set, which is empty when the event conforms.
        final Set<ValidationMessage> validationMessages = eventSchema.validate(jsonMessage);

        return new SchemaValidationResult(VERSION, toErrors(validationMessages));
    }

    @Override
    public SchemaValidationResult valider(String topic, JsonNode jsonHeaders, JsonNode jsonMessage) {
        return new SchemaValidationResult(VERSION, Collections.singleton("La section 'headers' n'est pas gérée séparément"));
    }

    private Set<String> toErrors(Set<ValidationMessage> validationMessages) {
        return validationMessages.stream()
                .map(ValidationMessage::getMessage)
                .collect(Collectors.toSet());
    }

}
