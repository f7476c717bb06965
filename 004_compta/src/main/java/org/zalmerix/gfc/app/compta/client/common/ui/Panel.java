package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Color;

/**
 * Panneaux d'avertissement des recherches.
 */
public final class Panel {

	private Panel() {
	}

	/**
	 * @param background fond du panneau (orangé si null)
	 */
	public static WarnSearchMaxResultsPanel createWarnSearchMaxResultsPanel(Color background) {
		return new WarnSearchMaxResultsPanel(background);
	}

	public static WarnSearchDpEligibleConsoCPPanel createWarnSearchDpEligibleConsoCPPanel() {
		return new WarnSearchDpEligibleConsoCPPanel();
	}
}
