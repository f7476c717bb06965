/*
 * Wraps a Joda DateTime, which holds both date and time, in a final field. Jackson reads the value
 * from ISO 8601 text through the String constructor and writes it as toString. toDate and
 * toDateWithTime hand the value on as java.util.Date for code that needs it.
 */
package org.zalmerix.fwkcktlgfcbridgegfcbase.common.date;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Date (avec heure) des échanges GFC ; en JSON, son texte ISO 8601.
 */
public class CktlGFCDate {

	private final DateTime date;

	public CktlGFCDate(DateTime date) {
		this.date = date;
	}

	public CktlGFCDate(Date date) {
		this(new DateTime(date));
	}

	/** Depuis un texte ISO 8601 ({@code 2024-01-31} ou {@code 2024-01-31T10:00:00...}). */
	@JsonCreator
	public CktlGFCDate(String iso) {
		// DateTime.parse throws IllegalArgumentException on text it cannot read; a date without a
		// time, such as 2024-01-31, gives midnight.
		this(DateTime.parse(iso));
	}

	public static CktlGFCDate now() {
		return new CktlGFCDate(DateTime.now());
	}

	/** Null pour une date absente. */
	public static CktlGFCDate parseOptional(DateTime date) {
		return date == null ? null : new CktlGFCDate(date);
	}

	public static CktlGFCDate parseOptional(java.util.Date date) {
		return date == null ? null : new CktlGFCDate(new DateTime(date));
	}

	public static CktlGFCDate premierJanvier(Integer annee) {
		// Joda's constructor takes year, month, day, hour and minute; a null annee fails with
		// NullPointerException on unboxing.
		return new CktlGFCDate(new DateTime(annee, 1, 1, 0, 0));
	}

	public static CktlGFCDate dernierJourAnnee(Integer annee) {
		// This is the start of 31 December, not its end: for 2023 it is 2023-12-31T00:00, so any
		// later time that day is after it.
		return new CktlGFCDate(new DateTime(annee, 12, 31, 0, 0));
	}

	public DateTime getDate() {
		return date;
	}

	/** Le jour, à minuit. */
	public Date toDate() {
		// withTimeAtStartOfDay drops the time, so 2024-01-31T10:00 becomes 2024-01-31T00:00.
		return date.withTimeAtStartOfDay().toDate();
	}

	public Date toDateWithTime() {
		return date.toDate();
	}

	public boolean isAfter(CktlGFCDate autre) {
		// A null autre throws NullPointerException when its field is read.
		return date.isAfter(autre.date);
	}

	public String toString(DateTimeFormatter formatter) {
		return date.toString(formatter);
	}

	@JsonValue
	@Override
	public String toString() {
		// This is the same text the JSON value uses, and the String constructor can read it back.
		return date.toString();
	}
}
