package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Dialogue de l'application. {@link #open()} l'affiche (en attendant sa fermeture s'il est
 * modal) et rend {@link #MROK} si l'utilisateur a validé ({@link #onOkClick()}),
 * {@link #MRCANCEL} s'il a annulé ou fermé la fenêtre.
 */
public abstract class ZCommonDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int MROK = 1;
	public static final int MRCANCEL = 0;

	private int modalResult = MRCANCEL;

	protected ZCommonDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	protected ZCommonDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	protected ZCommonDialog(Window owner, String title, boolean modal) {
		super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		init();
	}

	private void init() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onCloseClick();
			}
		});
	}

	/**
	 * Affiche le dialogue centré sur sa fenêtre parente.
	 *
	 * @return le résultat ({@link #MROK} ou {@link #MRCANCEL}) ; pour un dialogue non modal,
	 *         {@link #MRCANCEL} tant qu'il n'est pas fermé.
	 */
	public int open() {
		modalResult = MRCANCEL;
		centerWindow();
		setVisible(true);
		return modalResult;
	}

	public int getModalResult() {
		return modalResult;
	}

	public void onOkClick() {
		modalResult = MROK;
		setVisible(false);
	}

	public void onCancelClick() {
		modalResult = MRCANCEL;
		setVisible(false);
	}

	/**
	 * Fermeture par la croix de la fenêtre : comme une annulation.
	 */
	public void onCloseClick() {
		onCancelClick();
	}

	public void centerWindow() {
		setLocationRelativeTo(getOwner());
	}

	public void setWaitCursor(boolean wait) {
		setCursor(wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
	}
}
