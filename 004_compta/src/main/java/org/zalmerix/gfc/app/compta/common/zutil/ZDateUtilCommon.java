package org.zalmerix.gfc.app.compta.common.zutil;

import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.DateService;

/**
 * Utilitaires de dates. La date du jour vient du {@link DateService} reçu (date de la journée
 * comptable).
 */
public abstract class ZDateUtilCommon {

	protected ZDateUtilCommon() {
	}

	public static NSTimestamp now(DateService dateService) {
		return new NSTimestamp(nowAsDate(dateService));
	}

	public static Date nowAsDate(DateService dateService) {
		return dateService.now().toDateWithTime();
	}

	public static int getYear(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	public static GregorianCalendar getTodayAsCalendar(DateService dateService) {
		GregorianCalendar cal = getGregorianCalendarNow(dateService);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	public static GregorianCalendar getGregorianCalendarNow(DateService dateService) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(nowAsDate(dateService));
		return cal;
	}

	/**
	 * Complète une date saisie en partie (jj ou jj/mm) avec le mois et l'année du jour ; une année
	 * sur deux chiffres devient 20aa. Rend la chaîne telle quelle si elle n'a pas cette forme.
	 */
	public static String dateCompletion(String uneDate, DateService dateService) {
		if (uneDate == null || !uneDate.trim().matches("\\d{1,2}(/\\d{1,2}(/\\d{2}|/\\d{4})?)?")) {
			return uneDate;
		}
		GregorianCalendar today = getTodayAsCalendar(dateService);
		String[] parts = uneDate.trim().split("/");
		String jour = String.format("%02d", Integer.valueOf(parts[0]));
		String mois = parts.length > 1 ? String.format("%02d", Integer.valueOf(parts[1])) : String.format("%02d", today.get(Calendar.MONTH) + 1);
		String annee = parts.length > 2 ? parts[2] : String.valueOf(today.get(Calendar.YEAR));
		if (annee.length() == 2) {
			annee = "20" + annee;
		}
		return jour + "/" + mois + "/" + annee;
	}

	/**
	 * @return la date sans les heures, minutes, secondes et millisecondes.
	 */
	public static Date getDateOnly(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * @return la date augmentée (ou diminuée si négatif) des jours, heures, minutes et secondes.
	 */
	public static Date addDHMS(Date date, int jours, int heures, int minutes, int secondes) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, jours);
		cal.add(Calendar.HOUR_OF_DAY, heures);
		cal.add(Calendar.MINUTE, minutes);
		cal.add(Calendar.SECOND, secondes);
		return cal.getTime();
	}

	/**
	 * @return la plus ancienne des deux dates ; une date null est ignorée.
	 */
	public static Date getMinOf2Dates(Date date1, Date date2) {
		if (date1 == null) {
			return date2;
		}
		if (date2 == null) {
			return date1;
		}
		return date1.before(date2) ? date1 : date2;
	}

	/**
	 * @return le 1er janvier de l'année, à 0 h.
	 */
	public static Date getFirstDayOfYear(int annee) {
		return new GregorianCalendar(annee, Calendar.JANUARY, 1).getTime();
	}

	/**
	 * @return le 31 décembre de l'année, à 0 h.
	 */
	public static Date getLastDayOfYear(int annee) {
		return new GregorianCalendar(annee, Calendar.DECEMBER, 31).getTime();
	}
}
