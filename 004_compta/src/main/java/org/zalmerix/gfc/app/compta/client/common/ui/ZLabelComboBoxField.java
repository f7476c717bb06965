/*
 * Label-and-combo field whose content component is a JComboBox over a DefaultComboBoxModel
 * supplied by the caller, so the combo shows whatever that shared model holds.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZLabelComboBoxField extends ZLabelField {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZLabelComboBoxField.class);

	private JComboBox myCombobox;
	private final DefaultComboBoxModel myDefaultComboBoxModel;

	public ZLabelComboBoxField(String label, int aLabelOrientation, int aPreferedWidth, DefaultComboBoxModel model) {

		// The model is stored before initObject runs, because the override builds the combo from
		// it.
		myDefaultComboBoxModel = model;
		initObject(label, aLabelOrientation, aPreferedWidth);

	}

	@Override
	protected void initObject(String label, int aLabelOrientation, int aPreferedWidth) {
		myCombobox = new JComboBox(myDefaultComboBoxModel);
		super.initObject(label, aLabelOrientation, aPreferedWidth);
	}

	@Override
	public Component getContentComponent() {
		return myCombobox;
	}

	@Override
	public void updateData() {

	}

}
