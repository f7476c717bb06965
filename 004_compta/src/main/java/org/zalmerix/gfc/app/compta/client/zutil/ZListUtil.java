/*
 * Small collection helpers: reverse lookup of keys by value in a Map, copying a WebObjects
 * NSDictionary into a HashMap, and keeping only the true entries of a Boolean-valued map.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.webobjects.foundation.NSDictionary;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe regroupant des routines pour les listes
 *
 */
public abstract class ZListUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZListUtil.class);

	/**
	 * Returns every key whose value equals obj, in the map's key iteration order, or an empty list
	 * when none match.
	 */
	public static final ArrayList getKeyListForValue(Map map, Object obj) {
		ArrayList list = new ArrayList();
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			Object element = i.next();
			if (map.get(element).equals(obj)) {
				list.add(element);
			}
		}
		return list;
	}

	public static final HashMap convertNSDictionaryToHashMap(NSDictionary d) {
		// Presized to the dictionary count so the copy needs no rehashing.
		HashMap m = new HashMap(d.count());
		for (Enumeration e = d.keyEnumerator(); e.hasMoreElements();) {
			Object element = e.nextElement();
			m.put(element, d.objectForKey(element));
		}
		return m;
	}


	public static <T> Map<T, Boolean> filtrerMapEntryChecked(Map<T, Boolean> mapDps) {
		Predicate<Boolean> isTrue = new Predicate<Boolean>() {
			@Override
			public boolean apply(Boolean input) {
				return Boolean.TRUE.equals(input);
			}
		};

		// Guava returns a live filtered view, not a copy, so later changes to mapDps show through.
		// Entries with null values are left out, since Boolean.TRUE.equals(null) is false.
		return Maps.filterValues(mapDps, isTrue);
	}

}
