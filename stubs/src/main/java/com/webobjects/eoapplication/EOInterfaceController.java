/* Substitut : remplace la classe EOInterfaceController des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

/**
 * Contrôleur d'interface : un contexte d'édition et le groupe d'affichage du contrôleur, dont le seul objet,
 * sélectionné, est le contrôleur lui-même (les associations liées à ce groupe lisent et écrivent ses clés,
 * appellent ses méthodes).
 */
public class EOInterfaceController extends EOComponentController {

	private EOEditingContext editingContext;
	private EODisplayGroup controllerDisplayGroup;

	/** Contrôleur avec un contexte d'édition neuf, créé au premier besoin. */
	public EOInterfaceController() {
		this(null);
	}

	public EOInterfaceController(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	public EOEditingContext editingContext() {
		if (editingContext == null) {
			editingContext = new EOEditingContext();
		}
		return editingContext;
	}

	public EODisplayGroup controllerDisplayGroup() {
		if (controllerDisplayGroup == null) {
			setControllerDisplayGroup(new EODisplayGroup());
		}
		return controllerDisplayGroup;
	}

	/** Le groupe du contrôleur (aussi la prise {@code controllerDisplayGroup} d'une archive) : il reçoit le contrôleur, sélectionné. */
	public void setControllerDisplayGroup(EODisplayGroup groupe) {
		controllerDisplayGroup = groupe;
		groupe.setObjectArray(new NSArray<Object>((Object) this));
		groupe.setSelectionIndexes(new NSArray<Object>((Object) Integer.valueOf(0)));
	}
}
