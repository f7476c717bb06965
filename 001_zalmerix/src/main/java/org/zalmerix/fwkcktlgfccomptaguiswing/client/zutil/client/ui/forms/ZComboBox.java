package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Liste déroulante liée à un modèle : l'élément choisi est remis au modèle,
 * {@link #updateData()} sélectionne la valeur du modèle.
 */
public class ZComboBox extends JComboBox implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final IZDataCompModel myModel;
	private boolean miseAJour;

	public ZComboBox(IZDataCompModel model, ComboBoxModel comboBoxModel) {
		super(comboBoxModel);
		myModel = model;
		addActionListener(e -> {
			if (!miseAJour) {
				myModel.setValue(getSelectedItem());
			}
		});
	}

	/**
	 * Liste des constantes d'une énumération.
	 */
	public <E extends Enum<E>> ZComboBox(Class<E> enumClass, IZDataCompModel model) {
		this(enumClass, model, false);
	}

	/**
	 * @param avecVide true pour proposer d'abord un choix vide (null)
	 */
	public <E extends Enum<E>> ZComboBox(Class<E> enumClass, IZDataCompModel model, boolean avecVide) {
		this(model, modele(enumClass, avecVide));
	}

	private static <E extends Enum<E>> DefaultComboBoxModel modele(Class<E> enumClass, boolean avecVide) {
		DefaultComboBoxModel modele = new DefaultComboBoxModel();
		if (avecVide) {
			modele.addElement(null);
		}
		for (E constante : enumClass.getEnumConstants()) {
			modele.addElement(constante);
		}
		return modele;
	}

	@Override
	public void updateData() {
		miseAJour = true;
		try {
			setSelectedItem(myModel.getValue());
		} finally {
			miseAJour = false;
		}
	}
}
