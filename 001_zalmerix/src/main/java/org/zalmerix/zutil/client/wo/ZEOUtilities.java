package org.zalmerix.zutil.client.wo;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.util.List;

/**
 * Opérations sur des tableaux d'objets.
 */
public final class ZEOUtilities {

	private ZEOUtilities() {
	}

	/** Les objets présents dans chacun des tableaux (dans l'ordre du premier). */
	public static NSArray intersectionOfNSArray(List<? extends List<?>> tableaux) {
		NSMutableArray<Object> res = new NSMutableArray<>();
		if (tableaux.isEmpty()) {
			return res;
		}
		for (Object objet : tableaux.get(0)) {
			if (tableaux.stream().allMatch(t -> t.contains(objet))) {
				res.addObject(objet);
			}
		}
		return res;
	}
}
