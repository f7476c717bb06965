/*
 * Static date helpers built on GregorianCalendar in the default time zone and locale.
 */
package org.zalmerix.zutil.client;

import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dates : maintenant, aujourd'hui, bornes d'une année, décalages.
 */
public final class ZDateUtil {

	private ZDateUtil() {
	}

	public static NSTimestamp now() {
		return new NSTimestamp(new Date());
	}

	/** Aujourd'hui à minuit. */
	public static Calendar getToday() {
		Calendar jour = new GregorianCalendar();
		jour.setTime(getDateOnly(new Date()));
		return jour;
	}

	/** La date à minuit. */
	public static Date getDateOnly(Date date) {
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		// HOUR_OF_DAY rather than HOUR is cleared, so afternoon times also go to midnight.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getFirstDayOfYear(int annee) {
		return new GregorianCalendar(annee, Calendar.JANUARY, 1).getTime();
	}

	public static Date getLastDayOfYear(int annee) {
		// Returns midnight at the start of 31 December, so times later that day fall after it.
		return new GregorianCalendar(annee, Calendar.DECEMBER, 31).getTime();
	}

	/** La date décalée de jours, heures, minutes et secondes. */
	public static Date addDHMS(Date date, int jours, int heures, int minutes, int secondes) {
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		// Fields are added in order and carry over, e.g. 23:00 plus 2 hours gives 01:00 on the
		// next day.
		c.add(Calendar.DAY_OF_MONTH, jours);
		c.add(Calendar.HOUR_OF_DAY, heures);
		c.add(Calendar.MINUTE, minutes);
		c.add(Calendar.SECOND, secondes);
		return c.getTime();
	}
}
