/*
 * Shows its model's value as label text: updateData writes the value's toString, or empty text for
 * null. With no model, as from the no-argument constructor, updateData does nothing and the text
 * set by other means stays.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import javax.swing.JLabel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Etiquette qui affiche la valeur de son modèle (texte vide pour null).
 */
public class ZLabel extends JLabel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final IZDataCompModel myModel;

	public ZLabel() {
		this(null);
	}

	public ZLabel(IZDataCompModel model) {
		super();
		myModel = model;
	}

	@Override
	public void updateData() {
		if (myModel != null) {
			Object valeur = myModel.getValue();
			setText(valeur == null ? "" : valeur.toString());
		}
	}
}
