/*
 * Reads typed values out of a header map, turning a missing entry, a null value or a value of
 * another type into a HeaderClassCastException.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.headers;

import java.util.Map;
import java.util.Optional;

import org.zalmerix.gfc.plateformeevenementcore.validation.exception.HeaderClassCastException;

public class HeadersDecoder {

	public static String stringHeader(Map<String, Object> headers, String headerName) {
		Optional<String> stringValue = Optional.ofNullable(headers.get(headerName))
				.filter(String.class::isInstance)
				.map(String.class::cast);
		return stringValue.orElseThrow(() -> new HeaderClassCastException(String.format("La valeur du header %s n'a pas pû être castée en String", headerName)));
	}

	/**
	 * No numeric widening happens: an Integer 5 stored under the name fails the Long isInstance
	 * filter and throws, just like a missing key.
	 */
	public static Long longHeader(Map<String, Object> headers, String headerName) {
		Optional<Long> stringValue = Optional.ofNullable(headers.get(headerName))
				.filter(Long.class::isInstance)
				.map(Long.class::cast);
		return stringValue.orElseThrow(() -> new HeaderClassCastException(String.format("La valeur du header %s n'a pas pû être castée en Long", headerName)));
	}
	
}
