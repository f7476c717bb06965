package org.zalmerix.gfc.app.compta.common.tools;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * utilitaire de formatage de dates.
 * 
 */
public class DateUtils { 

	private static final String DD_MM_YYYY = "dd/MM/yyyy";

	/**
	 * transforme une date ISO 8601 avec heure et time zone (OffsetDateTime.toString()), en
	 * dd/MM/yyyy 
	 * @param date
	 * @return date formatee comme ddmmyyyy
	 */
	public static String formatOffsetDateTimeToString(String date) { 
		// Null and strings no longer than dd/MM/yyyy (10 chars) come back unchanged. Longer
		// strings must be ISO offset date-times, or parsing throws.
		if (date != null && date.length() > DD_MM_YYYY.length()) {
			return OffsetDateTime.parse(date).format(DateTimeFormatter.ofPattern(DD_MM_YYYY));
		}
		return date;
	}

	public static String formatterDate(OffsetDateTime date) {
		// Converts to the JVM default zone before formatting, so the day can shift. For example,
		// 2020-01-01T23:30Z prints 02/01/2020 in a UTC+1 zone.
		ZonedDateTime dateZone = date.atZoneSameInstant(ZoneId.systemDefault());
		return DateTimeFormatter.ofPattern(DD_MM_YYYY).format(dateZone.toLocalDateTime());
	}

	public static String formatterDateTime(OffsetDateTime date) {
		ZonedDateTime dateZone = date.atZoneSameInstant(ZoneId.systemDefault());
		return DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").format(dateZone.toLocalDateTime());
	}
}
