package org.zalmerix.gfc.app.compta.client;

import javax.swing.JLabel;

/**
 * Etiquettes d'aide : une icône dont l'info-bulle donne l'explication.
 */
public final class ZTooltip {

	private ZTooltip() {
	}

	/**
	 * @return une icône d'information dont l'info-bulle présente le titre en gras puis le texte.
	 */
	public static JLabel createTooltipLabel(String titre, String texte) {
		JLabel label = new JLabel(ZIcon.getIconForName("info_16"));
		label.setToolTipText("<html><b>" + titre + "</b><br>" + texte + "</html>");
		return label;
	}

	/**
	 * Aide du bouton d'impression des demandes de versement.
	 */
	public static JLabel getTooltip_IMPRDVER() {
		return createTooltipLabel("Impression", "Imprime les demandes de versement sélectionnées dans la liste.");
	}
}
