/*
 * Checks EventNormalizerHelper on consumed events. It covers parsing text into a JSON tree,
 * deciding the structure version from the header's shape, extracting the payload for a given
 * version, and truncating messages. Every event goes through stringToJsonNode before any other
 * helper sees it.
 */
package org.zalmerix.gfc.plateformeevenementcore.normalizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.beans.StructureEvenementVersion;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.EventNormalizerException;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundStructureEvenementVersionException;

/**
 * Normalisation d'un évènement consommé : version de structure et payload.
 */
class EventNormalizerHelperTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	void determineLaVersionDeLaStructure() {
		// No header or a null header gives V10. A header with an audit object gives V101, or V11
		// once audit has a guid. A header version "2.0" gives V20.
		assertEquals(StructureEvenementVersion.V10, version("{\"numero\":1}"));
		assertEquals(StructureEvenementVersion.V10, version("{\"header\":null}"));
		assertEquals(StructureEvenementVersion.V101, version("{\"header\":{\"audit\":{}}}"));
		assertEquals(StructureEvenementVersion.V11, version("{\"header\":{\"audit\":{\"guid\":\"g\"}}}"));
		assertEquals(StructureEvenementVersion.V20, version("{\"header\":{\"version\":\"2.0\"}}"));
		// An empty header matches no rule and fails as a normalizer error, whereas an explicit but
		// unknown version fails as a missing structure version.
		assertThrows(EventNormalizerException.class, () -> version("{\"header\":{}}"));
		assertThrows(NotFoundStructureEvenementVersionException.class, () -> version("{\"header\":{\"version\":\"3.0\"}}"));
	}

	@Test
	void extraitLaPayloadDeLEvenement() {
		String evenement20 = "{\"header\":{\"version\":\"2.0\"},\"content\":{\"exercice\":2025}}";

		// For V20 the payload is the serialized "content" object only; for V10 the whole event
		// text is the payload.
		assertEquals("{\"exercice\":2025}", EventNormalizerHelper.extrairePayload(mapper, StructureEvenementVersion.V20, EventNormalizerHelper.stringToJsonNode(mapper, evenement20)));
		assertEquals("{\"numero\":1}", EventNormalizerHelper.extrairePayload(mapper, StructureEvenementVersion.V10, EventNormalizerHelper.stringToJsonNode(mapper, "{\"numero\":1}")));
		// Malformed JSON surfaces as EventNormalizerException rather than a raw Jackson exception.
		assertThrows(EventNormalizerException.class, () -> EventNormalizerHelper.stringToJsonNode(mapper, "{pas du json"));
		// A 300-character message is cut to 256 characters, and null becomes a fixed text instead
		// of throwing.
		assertEquals(256, EventNormalizerHelper.truncateMessage("x".repeat(300)).length());
		assertEquals("évenement vide", EventNormalizerHelper.truncateMessage(null));
	}

	private StructureEvenementVersion version(String evenement) {
		return EventNormalizerHelper.determinerVersion(EventNormalizerHelper.stringToJsonNode(mapper, evenement));
	}

}
