/*
 * Holds the shared formatter for day/month/year dates; Joda formatters are immutable and
 * thread-safe, so all callers can use the one instance.
 */
package org.zalmerix.fwkcktlgfccompta.common.util;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Formats de conversion des dates.
 */
public final class DateConversionUtil {

	/**
	 * jj/mm/aaaa.
	 */
	public static final DateTimeFormatter DATE_SHORT_FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy");

	private DateConversionUtil() {
	}
}
