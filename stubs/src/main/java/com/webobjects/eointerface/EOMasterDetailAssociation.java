/* Substitut : remplace la classe EOMasterDetailAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.util.Collection;

import com.webobjects.foundation.NSArray;

/**
 * Association maître-détail : son objet est le groupe de détail ; l'aspect {@code parent} (groupe maître, clé
 * de relation) donne au détail les objets de la relation de l'objet sélectionné du maître.
 */
public class EOMasterDetailAssociation extends EOAssociation {

	public EOMasterDetailAssociation(Object groupeDetail) {
		super(groupeDetail);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void subjectChanged() {
		if (estLie("parent")) {
			Object detail = valeur("parent");
			NSArray<Object> objets = detail instanceof Collection ? new NSArray<Object>((Collection<Object>) detail)
					: detail == null ? new NSArray<>() : new NSArray<Object>(detail);
			((EODisplayGroup) object()).setObjectArray(objets);
		}
	}
}
