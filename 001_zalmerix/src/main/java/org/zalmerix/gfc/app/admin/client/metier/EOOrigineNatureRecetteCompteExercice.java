package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;

/**
 * Lien entre une origine, une nature de recettes et un compte sur un exercice.
 */
public class EOOrigineNatureRecetteCompteExercice extends _EOOrigineNatureRecetteCompteExercice {

	private static final long serialVersionUID = 1L;

	/** Un nouveau lien, inséré dans le contexte. */
	public static EOOrigineNatureRecetteCompteExercice creerInstance(EOEditingContext editingContext) {
		EOOrigineNatureRecetteCompteExercice lien = (EOOrigineNatureRecetteCompteExercice) EOClassDescription
				.classDescriptionForEntityName(ENTITY_NAME).createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(lien);
		return lien;
	}
}
