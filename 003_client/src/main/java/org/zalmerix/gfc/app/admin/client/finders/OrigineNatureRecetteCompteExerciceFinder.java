/*
 * Returns every EOOrigineNatureRecetteCompteExercice known to the given editing context by
 * delegating to that entity's fetchAll, adding no filter or sort of its own.
 */
package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineNatureRecetteCompteExerciceFinder extends ZFinder {

	private final static Logger LOGGER = LoggerFactory.getLogger(OrigineNatureRecetteCompteExerciceFinder.class);


	public static NSArray<EOOrigineNatureRecetteCompteExercice> chargerToutesLesLiens(EOEditingContext ec) {
		return EOOrigineNatureRecetteCompteExercice.fetchAll(ec);
	}
}
