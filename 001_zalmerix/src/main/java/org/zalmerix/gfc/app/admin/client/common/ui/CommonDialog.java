/*
 * Dialog whose modal result CommonCtrl.openDialog reads once it closes; the result starts at
 * MRCANCEL, so a dialog hidden without a result set reads as cancelled.
 */
package org.zalmerix.gfc.app.admin.client.common.ui;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Fenêtre d'un écran : elle se ferme par OK (résultat 1), Annuler ou Fermer (résultat 0).
 */
public class CommonDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int MROK = 1;
	public static final int MRCANCEL = 0;

	private int modalResult = MRCANCEL;

	public CommonDialog(Window owner, String titre, boolean modal) {
		super(owner, titre, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		// The close button does nothing by itself; the controller's window listener decides.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public int getModalResult() {
		return modalResult;
	}

	public void setModalResult(int modalResult) {
		this.modalResult = modalResult;
	}

	public void onOkClick() {
		setModalResult(MROK);
		dispose();
	}

	public void onCancelClick() {
		setModalResult(MRCANCEL);
		dispose();
	}

	public void onCloseClick() {
		setModalResult(MRCANCEL);
		dispose();
	}
}
