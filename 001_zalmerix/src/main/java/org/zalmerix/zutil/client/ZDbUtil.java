package org.zalmerix.zutil.client;

import com.webobjects.foundation.NSKeyValueCoding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilitaires lies a la gestion des donnees en base SQL.
 */
public class ZDbUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZDbUtil.class);

	/**
	 * Verifie que la valeur de l'objet convient pour stockage en base.
	 */
	public static Object dbValueForObject(Object anObject) {

		Object result;

		if (anObject instanceof String) {
			if (anObject == null || ((String)anObject).length() == 0) {
				result = NSKeyValueCoding.NullValue;
			} else {
				result = anObject;
			}
		} else {
			if (anObject == null) {
				result = NSKeyValueCoding.NullValue;
			} else {
				result = anObject;
			}			
		}
		return result;
	}
	/**
	 * Verifie que la valeur de l'objet convient pour stockage en base.
	 * @return Une valeur numerique ou null si l'objet n'est pas de type numerique ou String convertible en nombre.
	 */
	public static Integer dbIntegerValueForObject(Object anObject) {

		Integer result = null;

		if (anObject instanceof String) {
			if (anObject == null || ((String)anObject).length() == 0) {
				result = null;
			} else {
				try {
					result = new Integer(anObject.toString());
				} catch (NumberFormatException e) {
					result = null;
				}
			}
		} else if (anObject instanceof Number) {
			result = new Integer(((Number)anObject).intValue());
		}

		return result;
	}
}
