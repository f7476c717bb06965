/* Substitut : remplace la classe EOTableColumnAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.Component;

/**
 * Association d'une colonne de tableau : le code appelant n'en fait que {@link #subjectChanged()}, qui applique l'aspect
 * {@code enabled} et redessine le composant (le modèle du composant reste celui que le code lui donne).
 */
public class EOTableColumnAssociation extends EOAssociation {

	public EOTableColumnAssociation(Object objet) {
		super(objet);
	}

	@Override
	public void subjectChanged() {
		super.subjectChanged();
		if (object() instanceof Component) {
			((Component) object()).repaint();
		}
	}
}
