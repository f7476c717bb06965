package org.zalmerix.application.client.tools;

import com.webobjects.eoapplication.EODialogs;

import org.zalmerix.application.client.ApplicationCocktail;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Messages de l'application : journalises, et montres a l'utilisateur si demande.
 */
public class ToolsCocktailLogs {
	private static final Logger LOGGER = LoggerFactory.getLogger(ToolsCocktailLogs.class);

	public ToolsCocktailLogs(ApplicationCocktail app) {
	}

	/** Journalise le message de la source ; <code>afficher</code> le montre aussi dans une boite de dialogue. */
	public void addLogMessage(Object source, String type, String message, boolean afficher) {
		LOGGER.info("[{}] {} : {}", source == null ? null : source.getClass().getSimpleName(), type, message);
		if (afficher) {
			EODialogs.runErrorDialog(type, message);
		}
	}
}
