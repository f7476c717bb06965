/*
 * Adds to the model-bound text field a horizontal row of buttons, one per given action, placed on
 * its east side. These buttons are enabled and disabled together with the field.
 */
package org.zalmerix.zutil.client.ui.forms;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;

/**
 * Champ suivi de boutons d'actions (rechercher, effacer...).
 */
public class ZActionField extends ZTextField {

	private static final long serialVersionUID = 1L;

	private final Box boutons = Box.createHorizontalBox();

	public ZActionField(IZTextFieldModel model, Action[] actions) {
		super(model);
		for (Action action : actions) {
			boutons.add(new JButton(action));
		}
		add(boutons, BorderLayout.EAST);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Walks the box's children so that every action button follows the field's state.
		for (int i = 0; i < boutons.getComponentCount(); i++) {
			boutons.getComponent(i).setEnabled(enabled);
		}
	}
}
