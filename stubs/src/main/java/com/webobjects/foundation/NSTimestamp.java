/* Substitut : remplace la classe NSTimestamp des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.util.Date;

/** Date-heure (un {@link java.sql.Timestamp}). */
public class NSTimestamp extends java.sql.Timestamp {
	private static final long serialVersionUID = 1L;

	/** Maintenant. */
	public NSTimestamp() {
		super(System.currentTimeMillis());
	}

	public NSTimestamp(Date date) {
		super(date.getTime());
		if (date instanceof java.sql.Timestamp t) {
			setNanos(t.getNanos());
		}
	}
}
