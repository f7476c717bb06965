/* Substitut : remplace la classe EOControlActionAdapter des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.webobjects.eointerface.Reflexion;

/** Écouteur d'action qui appelle, par réflexion et sans argument, la méthode nommée de la cible (le contrôle source ne sert pas). */
public class EOControlActionAdapter implements ActionListener {

	private final Object cible;
	private final String methode;

	public EOControlActionAdapter(Object cible, String methode, Object controle) {
		this.cible = cible;
		this.methode = methode;
	}

	@Override
	public void actionPerformed(ActionEvent evenement) {
		if (cible != null) {
			Reflexion.appeler(cible, methode);
		}
	}
}
