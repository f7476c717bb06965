package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import java.math.BigDecimal;
import java.util.List;

/**
 * Utilitaires sur les tableaux d'objets métier.
 */
public final class ZEOUtilities {

	private ZEOUtilities() {
	}

	/**
	 * @return les objets dont la valeur pour la clé est égale à value.
	 */
	public static <T> NSArray<T> getFilteredArrayByKeyValue(List<T> objects, String key, Object value) {
		NSMutableArray<T> res = new NSMutableArray<>();
		for (T object : objects) {
			Object v = NSKeyValueCoding.Utility.valueForKey(object, key);
			if (value == null ? v == null : value.equals(v)) {
				res.addObject(object);
			}
		}
		return res;
	}

	/**
	 * @return la somme des valeurs (BigDecimal) des objets pour la clé ; une valeur null compte
	 *         pour zéro.
	 */
	public static BigDecimal calcSommeOfBigDecimals(List<?> objects, String key) {
		BigDecimal somme = BigDecimal.ZERO;
		for (Object object : objects) {
			Object v = NSKeyValueCoding.Utility.valueForKey(object, key);
			if (v instanceof BigDecimal) {
				somme = somme.add((BigDecimal) v);
			} else if (v instanceof Number) {
				somme = somme.add(new BigDecimal(v.toString()));
			}
		}
		return somme;
	}

	/**
	 * @return la chaîne des contextes d'édition, du contexte donné à son magasin racine.
	 */
	public static String arborescenceOfEc(EOEditingContext ec) {
		StringBuilder sb = new StringBuilder(String.valueOf(ec));
		EOObjectStore store = ec.parentObjectStore();
		while (store != null) {
			sb.append(" -> ").append(store);
			store = store instanceof EOEditingContext ? ((EOEditingContext) store).parentObjectStore() : null;
		}
		return sb.toString();
	}
}
