/*
 * Contract for checking a JSON node against a schema named by a descriptor, with separate entry
 * points for event content and for the headers node, both returning a SchemaValidationResult.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;

import org.zalmerix.gfc.plateformeevenementcore.validation.model.HeadersContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.MessageContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public interface SchemaValidator {
    SchemaValidationResult validerMessageContent(final MessageContentSchema messageContentSchema, JsonNode jsonNode);

    SchemaValidationResult validerHeadersContent(final HeadersContentSchema headersContentSchema, JsonNode jsonNode);

}
