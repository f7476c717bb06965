package org.zalmerix.gfc.app.compta.client.common.ui;

import com.webobjects.eoapplication.EODialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Messages à l'utilisateur, devant la fenêtre indiquée.
 */
public final class CommonDialogs {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonDialogs.class);

	private CommonDialogs() {
	}

	public static void showErrorDialog(Window parent, String message) {
		EODialogs.runErrorDialog(titre(parent, "Erreur"), message);
	}

	/**
	 * Affiche le message de l'exception (ou, à défaut, celui de sa cause première) et la trace
	 * dans le journal.
	 */
	public static void showErrorDialog(Window parent, Throwable e) {
		LOGGER.error(e.getMessage(), e);
		String message = e.getMessage() != null ? e.getMessage() : ExceptionUtils.getRootCauseMessage(e);
		showErrorDialog(parent, message);
	}

	/** Vrai si l'utilisateur répond Oui ; la réponse par défaut (« Oui » ou « Non ») est le bouton mis en avant. */
	public static boolean showConfirmationDialog(String titre, String message, String reponseParDefaut) {
		// EODialogs met en avant son premier bouton : la réponse par défaut vient en premier.
		return "Non".equals(reponseParDefaut) ? !EODialogs.runConfirmOperationDialog(titre, message, "Non", "Oui")
				: EODialogs.runConfirmOperationDialog(titre, message, "Oui", "Non");
	}

	private static String titre(Window parent, String defaut) {
		String titre = null;
		if (parent instanceof Dialog) {
			titre = ((Dialog) parent).getTitle();
		} else if (parent instanceof Frame) {
			titre = ((Frame) parent).getTitle();
		}
		return titre == null || titre.isEmpty() ? defaut : titre;
	}
}
