package org.zalmerix.application.common.utilities;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

/**
 * Utilitaires sur les tableaux d'objets métier.
 */
public final class Utilities {

	private Utilities() {
	}

	/**
	 * Met à plat un tableau de tableaux (tel que le rend valueForKeyPath sur un chemin de
	 * relations à plusieurs), à toute profondeur, dans l'ordre.
	 *
	 * @param sansNull true pour laisser de côté les valeurs null et NullValue
	 */
	public static NSArray flatten(NSArray array, boolean sansNull) {
		NSMutableArray res = new NSMutableArray();
		for (Object element : array) {
			if (element instanceof NSArray) {
				res.addObjectsFromArray(flatten((NSArray) element, sansNull));
			} else if (!sansNull || (element != null && element != NSKeyValueCoding.NullValue)) {
				res.addObject(element);
			}
		}
		return res;
	}

	/**
	 * @return les identifiants globaux des objets, chacun dans son contexte d'édition.
	 */
	public static NSArray globalIDsForObjects(NSArray objects) {
		NSMutableArray res = new NSMutableArray();
		for (Object object : objects) {
			EOEnterpriseObject eo = (EOEnterpriseObject) object;
			res.addObject(eo.editingContext().globalIDForObject(eo));
		}
		return res;
	}
}
