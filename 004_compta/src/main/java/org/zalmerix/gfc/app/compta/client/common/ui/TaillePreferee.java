package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Tailles de fenêtre relatives à l'écran.
 */
public enum TaillePreferee {
	UN_DEMI_ECRAN(2),
	UN_TIERS_ECRAN(3);

	private final int diviseur;

	TaillePreferee(int diviseur) {
		this.diviseur = diviseur;
	}

	/**
	 * @return la fraction de la largeur de l'écran.
	 */
	public int largeur() {
		return ecran().width / diviseur;
	}

	/**
	 * @return la fraction de la hauteur de l'écran.
	 */
	public int hauteur() {
		return ecran().height / diviseur;
	}

	private static Dimension ecran() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
