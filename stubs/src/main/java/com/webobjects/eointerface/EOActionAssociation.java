/* Substitut : remplace la classe EOActionAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Association d'un bouton (ou d'un champ qui émet une action) : l'aspect {@code action} appelle, sans argument,
 * la méthode de ce nom sur l'objet sélectionné du groupe, après avoir écrit les saisies en cours des champs
 * du même groupe ; l'aspect {@code enabled} active le bouton.
 */
public class EOActionAssociation extends EOAssociation {

	public EOActionAssociation(Object bouton) {
		super(bouton);
	}

	@Override
	protected void connecter() {
		ActionListener ecouteur = this::agir;
		if (object() instanceof AbstractButton) {
			((AbstractButton) object()).addActionListener(ecouteur);
		} else if (object() instanceof JTextField) {
			((JTextField) object()).addActionListener(ecouteur);
		}
	}

	private void agir(ActionEvent evenement) {
		if (!estLie("action")) {
			return;
		}
		EODisplayGroup groupe = groupe("action");
		for (Object association : groupe.observingAssociations()) {
			if (association instanceof EOTextAssociation) {
				((EOTextAssociation) association).enregistrer();
			}
		}
		Object cible = groupe.selectedObject();
		if (cible != null) {
			Reflexion.appeler(cible, cle("action"));
		}
	}
}
