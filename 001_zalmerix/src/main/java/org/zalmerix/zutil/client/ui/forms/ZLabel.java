package org.zalmerix.zutil.client.ui.forms;

import javax.swing.JLabel;

import org.zalmerix.zutil.client.ui.IZDataCompModel;

/**
 * Libellé qui affiche la valeur d'un modèle, relue par {@link #updateData()}.
 */
public class ZLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final IZDataCompModel model;

	public ZLabel(IZDataCompModel model) {
		this.model = model;
	}

	public void updateData() {
		Object valeur = model.getValue();
		setText(valeur == null ? "" : valeur.toString());
	}
}
