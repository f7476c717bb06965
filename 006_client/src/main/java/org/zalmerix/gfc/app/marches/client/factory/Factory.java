package org.zalmerix.gfc.app.marches.client.factory;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;

/**
 * Creation des objets metier : une instance neuve de la classe de l'entite, a inserer par l'appelant.
 */
public final class Factory {

	private Factory() {
	}

	public static EOEnterpriseObject instanceForEntity(EOEditingContext ec, String entityName) throws Exception {
		EOClassDescription description = EOClassDescription.classDescriptionForEntityName(entityName);
		if (description == null) {
			throw new IllegalArgumentException("Entite inconnue : " + entityName);
		}
		return description.createInstanceWithEditingContext(ec, null);
	}
}
