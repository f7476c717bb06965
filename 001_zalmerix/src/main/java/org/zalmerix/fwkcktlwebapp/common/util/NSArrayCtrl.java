package org.zalmerix.fwkcktlwebapp.common.util;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * Utilitaires sur les NSArray.
 */
public final class NSArrayCtrl {

	private NSArrayCtrl() {
	}

	/**
	 * @return les éléments du tableau sans doublon (au sens d'equals), dans l'ordre de leur
	 *         première apparition.
	 */
	public static <T> NSArray<T> getDistinctsOfNSArray(NSArray<T> array) {
		NSMutableArray<T> distincts = new NSMutableArray<>();
		for (T element : array) {
			if (!distincts.containsObject(element)) {
				distincts.addObject(element);
			}
		}
		return distincts.immutableClone();
	}
}
