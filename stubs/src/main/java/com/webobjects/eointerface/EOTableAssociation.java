/* Substitut : remplace la classe EOTableAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.Component;

/**
 * Association d'un tableau (JTable) : le code appelant n'en fait que {@link #subjectChanged()}, qui applique l'aspect
 * {@code enabled} et redessine le composant (le modèle du composant reste celui que le code lui donne).
 */
public class EOTableAssociation extends EOAssociation {

	public EOTableAssociation(Object objet) {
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
