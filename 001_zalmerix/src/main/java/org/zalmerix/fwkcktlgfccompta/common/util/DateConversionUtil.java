package org.zalmerix.fwkcktlgfccompta.common.util;

import java.time.format.DateTimeFormatter;

/**
 * Formats de conversion des dates.
 */
public final class DateConversionUtil {

	/**
	 * jj/mm/aaaa.
	 */
	public static final DateTimeFormatter DATE_SHORT_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private DateConversionUtil() {
	}
}
