package org.zalmerix.application.common.rest;

import java.text.SimpleDateFormat;

/**
 * Format des dates échangées avec les services REST : ISO 8601 avec fuseau,
 * 2024-03-01T10:15:00.000+01:00.
 */
public final class GfcRestDateFormat {

	public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

	private GfcRestDateFormat() {
	}

	/**
	 * @return un nouveau format à chaque appel (SimpleDateFormat n'est pas partageable entre fils).
	 */
	public static SimpleDateFormat getGfcRestDateFormat() {
		return new SimpleDateFormat(PATTERN);
	}
}
