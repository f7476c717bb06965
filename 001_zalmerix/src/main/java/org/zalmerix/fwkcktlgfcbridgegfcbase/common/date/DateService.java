package org.zalmerix.fwkcktlgfcbridgegfcbase.common.date;

/**
 * Source de la date du jour de l'application (date de la journée comptable côté client).
 */
public interface DateService {

	/**
	 * @return la date et l'heure courantes.
	 */
	CktlGFCDate now();
}
