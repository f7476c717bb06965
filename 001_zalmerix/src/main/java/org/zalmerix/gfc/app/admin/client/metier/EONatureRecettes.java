package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.foundation.NSArray;

/**
 * Nature de recettes.
 */
public class EONatureRecettes extends _EONatureRecettes {

	private static final long serialVersionUID = 1L;

	/** L'activation de la nature sur l'exercice, null si elle n'y est pas active. */
	public EONatureRecettesExercice infosAnnualisees(EOExercice exercice) {
		NSArray infos = toNatureRecettesExercices();
		for (int i = 0; i < infos.count(); i++) {
			EONatureRecettesExercice info = (EONatureRecettesExercice) infos.objectAtIndex(i);
			if (info.toExercice() == exercice) {
				return info;
			}
		}
		return null;
	}
}
