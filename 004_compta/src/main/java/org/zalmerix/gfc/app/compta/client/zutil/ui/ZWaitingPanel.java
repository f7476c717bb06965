package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Attente d'un traitement : un texte en haut, une icône, une barre de progression, un texte en
 * bas et, si l'écouteur en donne une, l'action d'annulation.
 */
public class ZWaitingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel topLabel = new JLabel(" ");
	private final JLabel bottomLabel = new JLabel(" ");
	private final JProgressBar progressBar = new JProgressBar();

	public ZWaitingPanel(ZWaitingPanelListener listener, Icon icon) {
		super(new BorderLayout(8, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		progressBar.setIndeterminate(true);
		JPanel centre = new JPanel(new BorderLayout(4, 4));
		centre.add(topLabel, BorderLayout.NORTH);
		centre.add(progressBar, BorderLayout.CENTER);
		centre.add(bottomLabel, BorderLayout.SOUTH);
		add(new JLabel(icon), BorderLayout.WEST);
		add(centre, BorderLayout.CENTER);
		if (listener != null && listener.cancelAction() != null) {
			JPanel bas = new JPanel();
			bas.add(new JButton(listener.cancelAction()));
			add(bas, BorderLayout.SOUTH);
		}
	}

	public void setTopText(String text) {
		topLabel.setText(text);
	}

	public void setBottomText(String text) {
		bottomLabel.setText(text);
	}

	public JProgressBar getMyProgressBar() {
		return progressBar;
	}

	/**
	 * Donne l'action qui annule le traitement attendu.
	 */
	public interface ZWaitingPanelListener {
		Action cancelAction();
	}
}
