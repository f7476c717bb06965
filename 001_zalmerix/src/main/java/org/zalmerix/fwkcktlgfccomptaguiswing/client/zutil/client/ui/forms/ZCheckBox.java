package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import javax.swing.JCheckBox;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Case à cocher liée à un modèle qui lit et reçoit un Boolean, à chaque changement (clic ou setSelected).
 */
public class ZCheckBox extends JCheckBox implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final IZDataCompModel myModel;

	public ZCheckBox(IZDataCompModel model) {
		super();
		setOpaque(false);
		myModel = model;
		addItemListener(e -> myModel.setValue(Boolean.valueOf(isSelected())));
	}

	@Override
	public void updateData() {
		setSelected(Boolean.TRUE.equals(myModel.getValue()));
	}
}
