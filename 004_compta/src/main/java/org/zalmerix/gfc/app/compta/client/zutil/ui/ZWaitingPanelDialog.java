/*
 * Wraps a ZWaitingPanel in a 400x150 dialog centred on its owner, and forwards the text and
 * progress-bar calls to that panel.
 */
package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Fenêtre d'attente d'un traitement (voir {@link ZWaitingPanel}) ; le traitement la ferme en
 * la rendant invisible.
 */
public class ZWaitingPanelDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final ZWaitingPanel panel;

	public ZWaitingPanelDialog(ZWaitingPanel.ZWaitingPanelListener listener, Window owner, Icon icon) {
		// Modeless, so showing the dialog does not block the thread running the task.
		super(owner);
		// The close box does nothing; only the task can close the dialog, by hiding it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		panel = new ZWaitingPanel(listener, icon);
		setContentPane(panel);
		setSize(400, 150);
		setLocationRelativeTo(owner);
	}

	public void setTopText(String text) {
		panel.setTopText(text);
	}

	public void setBottomText(String text) {
		panel.setBottomText(text);
	}

	public JProgressBar getMyProgressBar() {
		return panel.getMyProgressBar();
	}
}
