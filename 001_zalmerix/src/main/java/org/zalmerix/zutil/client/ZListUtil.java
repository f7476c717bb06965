/*
 * Small collection helpers: a reverse lookup of the keys that map to a value in a HashMap, and a
 * copy of an NSDictionary into a HashMap.
 */
package org.zalmerix.zutil.client;

import com.webobjects.foundation.NSDictionary;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilitaires pour les listes.
 *
 */
public abstract class ZListUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZListUtil.class);

	/**
	 * Compares each key's value with equals; values must be non-null or the call throws
	 * NullPointerException, and a null obj matches nothing. The result follows the map's key
	 * iteration order.
	 */
	public static final ArrayList getKeyListForValue(HashMap map, Object obj) {

		ArrayList list = new ArrayList();
		Iterator iter = map.keySet().iterator();

		while(iter.hasNext()) {
			Object element = iter.next();
			if(map.get(element).equals(obj)) {
				list.add(element);
			}
		}
		return list;
	}
	/**
	 * Presizes the map with the dictionary's count, then copies each key with its value.
	 */
	public static final HashMap convertNSDictionaryToHashMap(NSDictionary d) {

		HashMap m = new HashMap(d.count());

		Enumeration enumeration = d.keyEnumerator();

		while(enumeration.hasMoreElements()) {
			Object element = enumeration.nextElement();
			m.put(element, d.objectForKey(element));
		}
		return m;
	}
}
