/*
 * Extends the text field with a row of buttons, one per action, added at the BorderLayout east
 * position. A button whose action has a small icon shows only that icon. The buttons cannot take
 * focus, so tabbing moves between fields without stopping on them. Enabling or disabling the field
 * does the same to every button.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Champ de saisie suivi des boutons de ses actions (choix dans une liste, effacement...).
 */
public class ZActionField extends ZTextField {

	private static final long serialVersionUID = 1L;

	private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));

	public ZActionField(IZTextFieldModel model, Action action) {
		this(model, new Action[] {action});
	}

	public ZActionField(IZTextFieldModel model, Action[] actions) {
		super(model);
		buttons.setOpaque(false);
		for (Action action : actions) {
			JButton button = new JButton(action);
			if (action.getValue(Action.SMALL_ICON) != null) {
				button.setHideActionText(true);
			}
			button.setFocusable(false);
			buttons.add(button);
		}
		add(buttons, java.awt.BorderLayout.EAST);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (java.awt.Component c : buttons.getComponents()) {
			c.setEnabled(enabled);
		}
	}
}
