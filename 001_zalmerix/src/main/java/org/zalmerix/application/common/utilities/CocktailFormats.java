package org.zalmerix.application.common.utilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Formats d'affichage partagés. Les formats de dates « STRINGDATE » acceptent une Date ou le texte
 * d'une date reçue des services REST (ISO 8601, avec ou sans heure ni fuseau).
 */
public final class CocktailFormats {

	private static final DecimalFormatSymbols SYMBOLES = DecimalFormatSymbols.getInstance(Locale.FRANCE);

	public static final Format FORMAT_DECIMAL = new DecimalFormat("#,##0.00", SYMBOLES);
	public static final Format FORMAT_MONETAIRE_SANS_DEVISE = new DecimalFormat("#,##0.00", SYMBOLES);
	public static final Format FORMAT_STRINGDATE_DDMMYYYY = new StringDateFormat("dd/MM/yyyy");
	public static final Format FORMAT_STRINGDATE_DDMMYYYY_HHMM = new StringDateFormat("dd/MM/yyyy HH:mm");

	private CocktailFormats() {
	}

	/**
	 * Formate une Date ou une date ISO reçue sous forme de texte ; un texte qui n'est pas une date
	 * ISO est rendu tel quel.
	 */
	private static final class StringDateFormat extends Format {

		private static final long serialVersionUID = 1L;
		private final SimpleDateFormat format;

		StringDateFormat(String pattern) {
			this.format = new SimpleDateFormat(pattern);
		}

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			if (obj instanceof Date) {
				return format.format((Date) obj, toAppendTo, pos);
			}
			if (obj != null) {
				Date date = parseIso(obj.toString());
				toAppendTo.append(date == null ? obj.toString() : format.format(date));
			}
			return toAppendTo;
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return format.parseObject(source, pos);
		}

		private static Date parseIso(String texte) {
			try {
				return Date.from(OffsetDateTime.parse(texte).toInstant());
			} catch (DateTimeParseException e) {
				// essai suivant
			}
			try {
				return Date.from(LocalDateTime.parse(texte).atZone(ZoneId.systemDefault()).toInstant());
			} catch (DateTimeParseException e) {
				// essai suivant
			}
			try {
				return Date.from(LocalDate.parse(texte).atStartOfDay(ZoneId.systemDefault()).toInstant());
			} catch (DateTimeParseException e) {
				return null;
			}
		}
	}
}
