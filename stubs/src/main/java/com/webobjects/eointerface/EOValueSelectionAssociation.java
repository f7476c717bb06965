/* Substitut : remplace la classe EOValueSelectionAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.Component;

/**
 * Association d'une liste de choix : le code appelant n'en fait que {@link #subjectChanged()}, qui applique l'aspect
 * {@code enabled} et redessine le composant (le modèle du composant reste celui que le code lui donne).
 */
public class EOValueSelectionAssociation extends EOAssociation {

	public EOValueSelectionAssociation(Object objet) {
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
