/*
 * Chooses the JsonSchemaValidator for an event from the shape of its JSON, and every validator it
 * builds shares the schema registry given at construction. The one-argument build inspects the
 * nested header in a fixed order and throws NotFoundSchemaValidatorException when no layout
 * matches. The two-argument build serves headers sent apart from the message.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Objects;

import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundSchemaValidatorException;

public class JsonSchemaValidatorFactory {

    private static final String ERR_V20_STRUCTURE_INCORRECTE = "La structure de l'évènement 2.0 est incorrecte (header.version est obligatoire).";
    private static final String ERR_VERSION_NON_PRISE_EN_CHARGE = "La version spécifiée dans l'attribut header.version n'est pas gérée.";
    private final SchemaRegistry registreSchema;

    public JsonSchemaValidatorFactory(SchemaRegistry registreSchema) {
        this.registreSchema = registreSchema;
    }

    public JsonSchemaValidator build(final JsonNode jsonMessage) {
        if (JsonMessageStructureUtils.checkNoHeader(jsonMessage)) {
            // Topic 1.0
            return new Version10StructureValidator(registreSchema);
        }
        // This test must stay ahead of the audit test below, since a header whose audit lacks a
        // guid also satisfies checkHeaderWithAudit and would end up as 1.1.
        if (JsonMessageStructureUtils.checkHeaderWithAuditButNoGuid(jsonMessage)) {
            //Topic 1.0.1
            return new Version101StructureValidator(registreSchema);
        }
        if (JsonMessageStructureUtils.checkHeaderWithAudit(jsonMessage)) {
            // Topic 1.1
            return new Version11StructureValidator(registreSchema);
        }
        if (! JsonMessageStructureUtils.checkHeaderWithVersion(jsonMessage)) {
            throw new NotFoundSchemaValidatorException(ERR_V20_STRUCTURE_INCORRECTE);
        }
        String versionAsString = JsonMessageStructureUtils.extractVersionFromHeader(jsonMessage);
        // Only the exact text 2.0 matches; a header.version of 2 or 2.0.0 falls through to the
        // unsupported-version error.
        if ("2.0".equals(versionAsString)) {
            return new Version20StructureValidator(registreSchema);
        }
        throw new NotFoundSchemaValidatorException(ERR_VERSION_NON_PRISE_EN_CHARGE);
    }

    public JsonSchemaValidator build(final JsonNode jsonHeaders, final JsonNode jsonMessage) {
        // Throws only when both nodes are null; if just one is null the 3.0 validator is still
        // returned.
        if (Objects.isNull(jsonHeaders) && Objects.isNull(jsonMessage)) {
            throw new NotFoundSchemaValidatorException(ERR_VERSION_NON_PRISE_EN_CHARGE);
        }
        // Topic 3.0
        return new StructureValidator(registreSchema);
    }
}
