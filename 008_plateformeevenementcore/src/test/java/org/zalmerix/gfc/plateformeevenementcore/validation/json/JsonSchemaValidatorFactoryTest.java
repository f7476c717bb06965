/*
 * Checks which validator JsonSchemaValidatorFactory returns for a message. The single-node build
 * picks a class from the message's header shape, using the same rules as the normalizer's version
 * detection. The two-node build (headers, payload) returns the 3.0 StructureValidator. Shapes that
 * match no validator raise NotFoundSchemaValidatorException.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundSchemaValidatorException;

/**
 * Choix du validateur selon la forme du message.
 */
class JsonSchemaValidatorFactoryTest {

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonSchemaValidatorFactory factory = new JsonSchemaValidatorFactory(SchemaRegistryFactory.build());

	@Test
	void choisitLeValidateurSelonLaStructureDuMessage() throws Exception {
		assertInstanceOf(Version10StructureValidator.class, factory.build(json("{\"numero\":1}")));
		assertInstanceOf(Version10StructureValidator.class, factory.build(json("{\"header\":null}")));
		assertInstanceOf(Version101StructureValidator.class, factory.build(json("{\"header\":{\"audit\":{}}}")));
		assertInstanceOf(Version11StructureValidator.class, factory.build(json("{\"header\":{\"audit\":{\"guid\":\"g\"}}}")));
		assertInstanceOf(Version20StructureValidator.class, factory.build(json("{\"header\":{\"version\":\"2.0\"}}")));
		// Even empty headers and payload objects select StructureValidator.
		assertInstanceOf(StructureValidator.class, factory.build(json("{}"), json("{}")));
		// The single-node form does not handle a 3.0.0 header.
		assertThrows(NotFoundSchemaValidatorException.class, () -> factory.build(json("{\"header\":{\"version\":\"3.0.0\"}}")));
		assertThrows(NotFoundSchemaValidatorException.class, () -> factory.build(json("{\"header\":{}}")));
		// Null headers and payload end in the factory's own exception, not a NullPointerException.
		assertThrows(NotFoundSchemaValidatorException.class, () -> factory.build(null, null));
	}

	private JsonNode json(String texte) throws Exception {
		return mapper.readTree(texte);
	}

}
