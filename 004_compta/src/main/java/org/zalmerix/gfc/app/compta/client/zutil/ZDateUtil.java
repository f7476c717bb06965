/*
 * Client-side entry points for the date helpers inherited from ZDateUtilCommon. Each method
 * fetches the DateService from the running ApplicationClient and passes it to the matching
 * inherited overload. These calls therefore rely on ApplicationClient.applicationClient()
 * returning the running client.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

import com.webobjects.foundation.NSTimestamp;

import java.util.Date;
import java.util.GregorianCalendar;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.DateService;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.common.zutil.ZDateUtilCommon;

public class ZDateUtil extends ZDateUtilCommon {
	
	public static NSTimestamp now()
	{
		return now(getDateService());
	}
	
	public static Date nowAsDate()
	{
		return nowAsDate(getDateService());
	}
	
    /** Recup&egrave;re l'ann&eacute;e depuis la date du jour */
    public static int getYear()  {
        // The year comes from nowAsDate, so it follows the same DateService as the other methods.
        return getYear(nowAsDate());
    }

	public static DateService getDateService() {
		return ApplicationClient.applicationClient().getDateService();
	}

	/**
	 * @return le calendar correspondant a today
	 */
	public final static GregorianCalendar getTodayAsCalendar() {
		return getTodayAsCalendar(getDateService());
	}

	public final static String dateCompletion(String uneDate) {
		return dateCompletion(uneDate, getDateService());
	}
	

	/**
	 * @return le GregorianCalendar associe au TimeStamp specifie par now
	 */
	public final static GregorianCalendar getGregorianCalendarNow()	{
		return getGregorianCalendarNow(getDateService());
	}



}
