package org.zalmerix.gfc.app.marches.client.utilities;

import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;

/**
 * Les outils de dates du framework, plus la lecture selon un format WebObjects et la comparaison des jours.
 */
public class DateCtrl extends org.zalmerix.fwkcktlwebapp.common.util.DateCtrl {

	/** La date lue selon le format WebObjects (%d/%m/%Y %H:%M...), null si elle ne s'y conforme pas. */
	public static NSTimestamp stringToDate(String date, String format) {
		return parse(date, format.replace("%d", "dd").replace("%m", "MM").replace("%Y", "yyyy").replace("%H", "HH").replace("%M", "mm").replace("%S", "ss"));
	}

	/** Vrai si les deux dates tombent le meme jour ; faux si l'une est nulle. */
	public static boolean isSameDay(NSTimestamp date1, NSTimestamp date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1);
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
