package org.zalmerix.fwkcktlwebapp.common.util;

import com.webobjects.foundation.NSTimestamp;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Outils sur les dates saisies et affichees au format jour/mois/annee (dd/MM/yyyy).
 */
public class DateCtrl {

	protected static final String FORMAT_DATE = "dd/MM/yyyy";

	protected DateCtrl() {
	}

	/** L'instant present. */
	public static NSTimestamp now() {
		return new NSTimestamp();
	}

	/** La date au format dd/MM/yyyy, une chaine vide pour une date nulle. */
	public static String dateToString(NSTimestamp date) {
		return date == null ? "" : new SimpleDateFormat(FORMAT_DATE).format(date);
	}

	/** La date (a 00:00) saisie au format dd/MM/yyyy, null si la chaine n'en est pas une. */
	public static NSTimestamp stringToDate(String date) {
		return isValid(date) ? parse(date, FORMAT_DATE) : null;
	}

	/** Vrai si la chaine est une date dd/MM/yyyy existante (31/02/2024 ne l'est pas). */
	public static boolean isValid(String date) {
		NSTimestamp lue = parse(date, FORMAT_DATE);
		return lue != null && new SimpleDateFormat(FORMAT_DATE).format(lue).equals(date);
	}

	/** La date lue selon le motif (SimpleDateFormat, non indulgent), null si elle ne s'y conforme pas. */
	protected static NSTimestamp parse(String date, String motif) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(motif);
		format.setLenient(false);
		try {
			return new NSTimestamp(format.parse(date));
		} catch (ParseException e) {
			return null;
		}
	}
}
