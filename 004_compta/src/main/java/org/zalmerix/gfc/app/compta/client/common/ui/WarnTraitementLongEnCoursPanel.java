package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Color;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;

/**
 * Avertit l'utilisateur qu'un traitement long (création d'écritures) est en cours sur le serveur.
 */
public class WarnTraitementLongEnCoursPanel extends ZCommentPanel {

	private static final long serialVersionUID = 1L;

	public WarnTraitementLongEnCoursPanel() {
		// Caché tant qu'aucun traitement n'est signalé.
		super("Traitement en cours", "", null, Color.decode("#FCBA03"), Color.decode("#000000"), "West");
		setVisible(false);
	}

	public <T> void afficherTraitementLongEnCours(InfosCreerEcrituresResponse<T> info) {
		setCommentText("<html>Début : " + info.getDateDebut() + "<br />Référence : " + info.getReference()
				+ (info.getMessage() == null ? "" : "<br />" + info.getMessage()) + "</html>");
		setVisible(true);
	}
}
