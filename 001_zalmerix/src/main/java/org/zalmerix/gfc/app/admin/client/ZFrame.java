package org.zalmerix.gfc.app.admin.client;

import java.awt.Cursor;

import javax.swing.JFrame;

/**
 * Fenêtre principale de l'application.
 */
public class ZFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public ZFrame(String titre) {
		super(titre);
	}

	/** Curseur d'attente (ou normal) sur la fenêtre. */
	public void setWaitCursor(boolean attente) {
		setCursor(Cursor.getPredefinedCursor(attente ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
