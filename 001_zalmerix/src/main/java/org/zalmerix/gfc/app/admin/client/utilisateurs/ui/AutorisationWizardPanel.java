/*
 * Shows the steps of a wizard in a CardLayout, one step at a time. Each step is built and
 * registered under its index as a string, and showStep switches to that card and reloads only that
 * step.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.CardLayout;

import javax.swing.Icon;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZWizardStepPanel;

/**
 * Assistant des autorisations : ses étapes l'une après l'autre, une seule affichée.
 */
public class AutorisationWizardPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	public static final Icon ICON_WIZARD = ZIcon.getIconForName("wizard_32");

	private final CardLayout cards = new CardLayout();
	private final ZWizardStepPanel[] steps;
	private int current;

	public AutorisationWizardPanel(ZWizardStepPanel[] steps) {
		this.steps = steps;
		setLayout(cards);
		for (int i = 0; i < steps.length; i++) {
			steps[i].initGUI();
			// The card name is the index as text, which is what showStep uses to find it.
			add(steps[i], String.valueOf(i));
		}
	}

	/** Affiche l'étape de ce rang, ses données relues. */
	public void showStep(int index) throws Exception {
		current = index;
		cards.show(this, String.valueOf(index));
		updateData();
	}

	public int getCurrentStep() {
		return current;
	}

	@Override
	public void updateData() throws Exception {
		// Only the current step is reloaded; current starts at 0, so before any showStep the first
		// step is the one reloaded.
		steps[current].updateData();
	}
}
