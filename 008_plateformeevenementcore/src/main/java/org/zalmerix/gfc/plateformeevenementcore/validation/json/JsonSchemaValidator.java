/*
 * Contract for validating an event against its JSON schema, either as one document or with headers
 * passed as a separate node.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;

import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public interface JsonSchemaValidator {

    SchemaValidationResult valider(final String topic, final JsonNode jsonMessage);
    SchemaValidationResult valider(final String topic, final JsonNode jsonHeaders, final JsonNode jsonMessage);

}
