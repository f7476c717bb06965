/*
 * Runs a modal dialog in which the user types the reason for putting a DP on hold. The panel's
 * model hands it the two actions and a text-field model that reads and writes the motif field
 * directly. Each change callback re-evaluates whether the confirm action is enabled, and
 * openDialog returns the cleaned text once the dialog closes.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ctrl;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpMiseEnInstancePanel;

/**
 * Saisie du motif de la mise en instance d'une DP, dans une fenêtre modale : « Mettre en instance » la ferme avec le
 * résultat 1, « Fermer » avec 0.
 */
public class DpMiseEnInstanceUiCtrl extends CommonCtrl {

	private static final Dimension WINDOW_DIMENSION = new Dimension(600, 300);

	private String motif;
	private final Action actionMettreEnInstance = new AbstractAction("Mettre en instance") {
		@Override
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onOkClick();
		}
	};
	private final Action actionFermer = new AbstractAction("Fermer") {
		@Override
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCancelClick();
		}
	};
	/**
	 * This field is declared after both actions, so field-initialization order guarantees they
	 * already exist when the panel and its model are built.
	 */
	private final DpMiseEnInstancePanel panel = new DpMiseEnInstancePanel(new DpMiseEnInstanceMdl());

	public DpMiseEnInstanceUiCtrl() {
		panel.initGUI();
		// The action stays disabled until a change callback sees non-blank text, so an empty
		// reason cannot be confirmed.
		actionMettreEnInstance.setEnabled(false);
	}

	/**
	 * Ouvre la fenêtre (modale).
	 *
	 * @return le motif saisi, null s'il est vide.
	 */
	public String openDialog(Window dial) {
		openDialog(dial, true);
		// Only the text decides the result: "  late " gives "late", while null, empty or
		// whitespace-only text gives null.
		return motif == null || motif.trim().isEmpty() ? null : motif.trim();
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return panel;
	}

	@Override
	public String title() {
		return "Mise en instance de la DP";
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	private class DpMiseEnInstanceMdl implements DpMiseEnInstancePanel.IDPMiseEnInstanceMdl {

		@Override
		public Action mettreEnInstance() {
			return actionMettreEnInstance;
		}

		@Override
		public Action fermer() {
			return actionFermer;
		}

		@Override
		public void onMotifMiseEnInstanceChanged() {
			// This relies on the text-field model having already stored the new value in motif.
			actionMettreEnInstance.setEnabled(motif != null && !motif.trim().isEmpty());
		}

		@Override
		public ZTextField.IZTextFieldModel motifMiseEnInstanceModel() {
			return new ZTextField.IZTextFieldModel() {
				public Object getValue() {
					return motif;
				}

				public void setValue(Object value) {
					motif = (String) value;
				}
			};
		}
	}
}
