package org.zalmerix.gfc.app.compta.client.factories;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passage d'objets métier d'un contexte d'édition à un autre.
 */
public final class ZFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZFactory.class);

	private ZFactory() {
	}

	/**
	 * Trace les objets (et leur contexte d'édition).
	 */
	public static void enumererEObjets(NSArray objets) {
		for (Object objet : objets) {
			LOGGER.debug("{} dans {}", objet, ((EOEnterpriseObject) objet).editingContext());
		}
	}

	/**
	 * @return les mêmes objets dans le contexte ec, dans le même ordre.
	 */
	public static <T extends EOEnterpriseObject> ArrayList<T> localInstancesForObjects(EOEditingContext ec, List<T> objets) {
		ArrayList<T> res = new ArrayList<>();
		for (T objet : objets) {
			res.add(objet.editingContext() == ec ? objet : (T) ec.faultForGlobalID(objet.editingContext().globalIDForObject(objet), ec));
		}
		return res;
	}

	/**
	 * @return les mêmes objets dans le contexte ec, imbriqué dans le leur.
	 */
	public static <T extends EOEnterpriseObject> ArrayList<T> nestedInstancesForObjects(EOEditingContext ec, List<T> objets) {
		return localInstancesForObjects(ec, objets);
	}
}
