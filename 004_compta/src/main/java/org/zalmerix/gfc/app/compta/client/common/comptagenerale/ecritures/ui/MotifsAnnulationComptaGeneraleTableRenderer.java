package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

/**
 * Rendu des cellules de la table des motifs d'annulation (comme celles des motifs de rejet).
 */
public class MotifsAnnulationComptaGeneraleTableRenderer extends MotifsComptaGeneraleTableRenderer {

	private static final long serialVersionUID = 1L;
}
