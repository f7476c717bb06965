package org.zalmerix.gfc.app.compta.client.infocentre.ctrl;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.GregorianCalendar;
import java.util.Map;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;

/**
 * Dates des rangs des fichiers EPN.
 */
public final class EpnCtrlUtil {

	private EpnCtrlUtil() {
	}

	/**
	 * @return pour chaque rang sauf le budget voté, sa date : le dernier jour de son mois pour les états mensuels, le
	 *         31/01, le 28/02 et le 30/04 de l'exercice suivant pour les états provisoires, définitifs et le compte
	 *         financier.
	 */
	public static Map<EpnRangFichier, Date> getDatesFinMois(Integer exercice) {
		Map<EpnRangFichier, Date> dates = new EnumMap<>(EpnRangFichier.class);
		for (EpnRangFichier rang : EpnRangFichier.values()) {
			if (rang.isEtatMensuel()) {
				GregorianCalendar fin = new GregorianCalendar(exercice, rang.getMoisAssocie() - 1, 1);
				fin.set(Calendar.DAY_OF_MONTH, fin.getActualMaximum(Calendar.DAY_OF_MONTH));
				dates.put(rang, fin.getTime());
			}
		}
		dates.put(EpnRangFichier.RANG_05, new GregorianCalendar(exercice + 1, Calendar.JANUARY, 31).getTime());
		dates.put(EpnRangFichier.RANG_06, new GregorianCalendar(exercice + 1, Calendar.FEBRUARY, 28).getTime());
		dates.put(EpnRangFichier.RANG_07, new GregorianCalendar(exercice + 1, Calendar.APRIL, 30).getTime());
		return dates;
	}
}
