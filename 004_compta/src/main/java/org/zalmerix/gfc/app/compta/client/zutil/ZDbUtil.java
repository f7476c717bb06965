package org.zalmerix.gfc.app.compta.client.zutil;

import com.webobjects.foundation.NSKeyValueCoding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZDbUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZDbUtil.class);

	/**
	 * N'utiliser que dans le cas ou on a besoin de test si un objet passe en parametre est effectivement NULL en Base ou pas (et qu'il faut donc envoyer le mot cle "null" pour l'interpreter)
	 * @param anObject
	 * @return
	 */
	public static Object dbValueForObject(Object anObject) {
		Object result;
		if (anObject instanceof String) {
			if (anObject != null && ((String) anObject).length() != 0) {
				result = anObject;
			} else {
				result = NSKeyValueCoding.NullValue;
			}	    
		} else if (anObject == null) {
			result = NSKeyValueCoding.NullValue;
		} else {
			result = anObject;
		}	
		return result;
	}

	/**
	 * A non-numeric string throws NumberFormatException. Numbers are truncated (3.7 gives 3).
	 * Null, empty strings and other types give null.
	 */
	public static Integer dbIntegerValueForObject(Object anObject) {
		Integer result = null;
		if (anObject instanceof String) {
			if (anObject != null && ((String) anObject).length() != 0) {
				result = new Integer(anObject.toString());
			} else {
				result = null;
			}
		} else if (anObject instanceof Number) {
			result = new Integer(((Number) anObject).intValue());
		}
		return result;
	}

}
