package org.zalmerix.gfc.app.compta.client.common.ctrl;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;

/**
 * Action d'une étape d'un assistant ; une erreur de l'étape est montrée à l'utilisateur par le contrôleur de l'assistant.
 */
public final class ZStepActionCtrl extends ZKarukeraStepPanel2.ZStepAction {
	private static final long serialVersionUID = 1L;
	private final CommonCtrl ctrl;
	private final Etape etape;

	/** Ce que fait l'étape. */
	public interface Etape {
		void executer() throws Exception;
	}

	public ZStepActionCtrl(CommonCtrl ctrl, String libelle, Etape etape) {
		putValue(Action.NAME, libelle);
		this.ctrl = ctrl;
		this.etape = etape;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			etape.executer();
		} catch (Exception ex) {
			ctrl.showErrorDialog(ex);
		}
	}
}
