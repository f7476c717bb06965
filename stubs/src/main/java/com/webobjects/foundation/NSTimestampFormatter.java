/* Substitut : remplace la classe NSTimestampFormatter des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Formate une date avec un motif à la strftime (%d %m %Y %y %H %M %S). */
public class NSTimestampFormatter extends java.text.Format {
	private static final long serialVersionUID = 1L;
	private static final Map<Character, String> JETONS = Map.of('d', "dd", 'm', "MM", 'Y', "yyyy", 'y', "yy", 'H', "HH",
			'M', "mm", 'S', "ss", 'e', "d", 'b', "MMM", 'B', "MMMM");

	private final SimpleDateFormat format;

	public NSTimestampFormatter(String motif) {
		StringBuilder sdf = new StringBuilder();
		for (int i = 0; i < motif.length(); i++) {
			char c = motif.charAt(i);
			// Tokens not in JETONS, such as %A or %p, come out as literal text in this stub,
			// whereas the WebObjects formatter converts them.
			if (c == '%' && i + 1 < motif.length() && JETONS.containsKey(motif.charAt(i + 1))) {
				sdf.append(JETONS.get(motif.charAt(++i)));
			} else if (Character.isLetter(c) || c == '\'') {
				sdf.append('\'').append(c == '\'' ? "'" : String.valueOf(c)).append('\'');
			} else {
				sdf.append(c);
			}
		}
		format = new SimpleDateFormat(sdf.toString());
	}

	@Override
	public StringBuffer format(Object objet, StringBuffer tampon, FieldPosition position) {
		return objet == null ? tampon : format.format((Date) objet, tampon, position);
	}

	@Override
	public Object parseObject(String texte, ParsePosition position) {
		Date date = format.parse(texte, position);
		return date == null ? null : new NSTimestamp(date);
	}
}
