package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.foundation.NSArray;

/**
 * Nature de dépenses.
 */
public class EONatureDepenses extends _EONatureDepenses {

	private static final long serialVersionUID = 1L;

	/** L'activation de la nature sur l'exercice, null si elle n'y est pas active. */
	public EONatureDepensesExercice infosAnnualisees(EOExercice exercice) {
		NSArray infos = toNatureDepensesExercices();
		for (int i = 0; i < infos.count(); i++) {
			EONatureDepensesExercice info = (EONatureDepensesExercice) infos.objectAtIndex(i);
			if (info.toExercice() == exercice) {
				return info;
			}
		}
		return null;
	}
}
