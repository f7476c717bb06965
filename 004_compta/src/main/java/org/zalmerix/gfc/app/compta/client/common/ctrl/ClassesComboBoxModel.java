package org.zalmerix.gfc.app.compta.client.common.ctrl;

import javax.swing.DefaultComboBoxModel;

/**
 * Choix d'une classe de comptes (1 à 9) ; la première entrée, toutes les classes, ne filtre pas.
 */
@SuppressWarnings("serial")
public class ClassesComboBoxModel extends DefaultComboBoxModel<String> {
	private static final String TOUTES = "Toutes les classes";

	public ClassesComboBoxModel() {
		super(new String[] { TOUTES, "1", "2", "3", "4", "5", "6", "7", "8", "9" });
	}

	/** @return la classe choisie, null pour toutes les classes. */
	public String getSelectedClasse() {
		return TOUTES.equals(getSelectedItem()) ? null : (String) getSelectedItem();
	}
}
