package org.zalmerix.gfc.app.compta.client;

import java.awt.Cursor;

import javax.swing.JFrame;

/**
 * Fenêtre principale de l'application.
 */
public class ZFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public ZFrame(String title) {
		super(title);
	}

	/** Curseur d'attente (ou normal) sur la fenêtre. */
	public void setWaitCursor(boolean wait) {
		setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/** Place la fenêtre au centre de l'écran. */
	public void centerWindow() {
		setLocationRelativeTo(null);
	}
}
