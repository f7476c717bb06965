package org.zalmerix.gfc.app.admin.client.common.ui;

import com.webobjects.eoapplication.EODialogs;

import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Messages à l'utilisateur : erreur, information, confirmation.
 */
public final class CommonDialogs {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonDialogs.class);

	private CommonDialogs() {
	}

	public static void showErrorDialog(Component parent, Exception e) {
		LOGGER.error(e.getMessage(), e);
		EODialogs.runErrorDialog("Erreur", e.getMessage() != null ? e.getMessage() : e.getClass().getName());
	}

	public static void showInfoDialog(Component parent, String message) {
		EODialogs.runInformationDialog("Information", message);
	}

	/** Vrai si l'utilisateur répond Oui. */
	public static boolean showConfirmationDialog(Component parent, String titre, String message, String reponseParDefaut) {
		// EODialogs met en avant son premier bouton : la réponse par défaut vient en premier.
		return "Non".equals(reponseParDefaut) ? !EODialogs.runConfirmOperationDialog(titre, message, "Non", "Oui")
				: EODialogs.runConfirmOperationDialog(titre, message, "Oui", "Non");
	}
}
