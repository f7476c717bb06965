package org.zalmerix.gfc.app.compta.client.common.ctrl;

import javax.swing.DefaultComboBoxModel;

/**
 * Choix d'un type de compte (pcoType) ; la première entrée, tous les types, ne filtre pas.
 */
@SuppressWarnings("serial")
public class TypeCompteComboBoxModel extends DefaultComboBoxModel<String> {
	private static final String TOUS = "Tous les types";

	public TypeCompteComboBoxModel() {
		super(new String[] { TOUS, "REF", "SUB" });
	}

	/** @return le type choisi, null pour tous les types. */
	public String getSelectedTypeCompte() {
		return TOUS.equals(getSelectedItem()) ? null : (String) getSelectedItem();
	}
}
