/*
 * Banner that warns when a search hit its result limit. It starts hidden, and callers set the
 * count and then show it.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Avertit que la recherche a atteint le nombre maximum de résultats affichés.
 */
public class WarnSearchMaxResultsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel message = new JLabel();

	public WarnSearchMaxResultsPanel(Color background) {
		super(new BorderLayout());
		// A null background falls back to the default orange colour.
		setBackground(background == null ? new Color(0xFCBA03) : background);
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		add(message, BorderLayout.CENTER);
		setVisible(false);
	}

	public void setNbResultats(Long nbResultats) {
		// The count is concatenated as is, so a null count prints as "null".
		message.setText("Seuls les " + nbResultats + " premiers résultats sont affichés : précisez vos critères de recherche.");
	}
}
