/*
 * Formats a value as "Oui" only when it equals Boolean.TRUE, and as "Non" otherwise, null
 * included. Parsing reads "Oui" or "Non" back as a Boolean at the parse position.
 */
package org.zalmerix.gfc.app.admin.common;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Affiche un booléen par « Oui » ou « Non ».
 */
public class BooleanFormat extends Format {

	private static final long serialVersionUID = 1L;

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		return toAppendTo.append(Boolean.TRUE.equals(obj) ? "Oui" : "Non");
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Matching is case-sensitive, e.g. "Non!" at index 0 gives FALSE and moves the index to 3;
		// any other text sets the error index and returns null.
		String texte = source.substring(pos.getIndex());
		for (String valeur : new String[] { "Oui", "Non" }) {
			if (texte.startsWith(valeur)) {
				pos.setIndex(pos.getIndex() + valeur.length());
				return Boolean.valueOf(valeur.equals("Oui"));
			}
		}
		pos.setErrorIndex(pos.getIndex());
		return null;
	}
}
