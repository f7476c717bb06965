/*
 * Checks that HeadersDecoder returns a header value only when it already has the requested Java
 * type, and otherwise raises HeaderClassCastException, including for an absent key.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.headers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.registry.HeadersConstants;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.HeaderClassCastException;

/**
 * Lecture typée des headers reçus du broker.
 */
class HeadersDecoderTest {

	@Test
	void litLesHeadersDuBonTypeEtRejetteLesAutres() {
		// The three values are a String, a Long and an Integer; Map.of refuses null values, so a
		// missing header is tested through a key that is absent.
		Map<String, Object> headers = Map.of(HeadersConstants.EVENT_TYPE, "COMPTE_MODIFIE", HeadersConstants.PERS_ID, 42L, HeadersConstants.MESSAGE_ID, 7);

		assertEquals("COMPTE_MODIFIE", HeadersDecoder.stringHeader(headers, HeadersConstants.EVENT_TYPE));
		assertEquals(42L, HeadersDecoder.longHeader(headers, HeadersConstants.PERS_ID));
		// An Integer 7 is not widened to long; it is rejected like any other wrong type.
		assertThrows(HeaderClassCastException.class, () -> HeadersDecoder.longHeader(headers, HeadersConstants.MESSAGE_ID));
		assertThrows(HeaderClassCastException.class, () -> HeadersDecoder.stringHeader(headers, HeadersConstants.PERS_ID));
		// CORRELATION_ID is absent from the map, and that also raises the cast exception.
		assertThrows(HeaderClassCastException.class, () -> HeadersDecoder.stringHeader(headers, HeadersConstants.CORRELATION_ID));
	}

}
