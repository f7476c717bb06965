package org.zalmerix.application.client.tools;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.zalmerix.application.client.ApplicationCocktail;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Services du poste : ouverture d'un fichier par l'application du systeme, envoi d'un mail par le serveur.
 */
public class ToolsCocktailSystem {
	private static final Logger LOGGER = LoggerFactory.getLogger(ToolsCocktailSystem.class);

	private final ApplicationCocktail app;

	public ToolsCocktailSystem(ApplicationCocktail app) {
		this.app = app;
	}

	/** Ouvre le fichier avec l'application associee par le systeme ; sans bureau, le chemin est seulement journalise. */
	public void openFile(String chemin) {
		File fichier = new File(chemin);
		LOGGER.info("Ouverture du fichier {}", fichier.getAbsolutePath());
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			LOGGER.info("Pas d'ouverture automatique sur ce poste : {}", fichier.getAbsolutePath());
			return;
		}
		try {
			Desktop.getDesktop().open(fichier);
		} catch (IOException | RuntimeException e) {
			LOGGER.warn("Ouverture de {} impossible : {}", fichier, e.getMessage());
		}
	}

	/**
	 * Envoie par le serveur le mail decrit (cles de {@link EmailCocktail}) avec la piece jointe <code>donnees</code>
	 * nommee <code>nomFichier</code>.
	 */
	public void envoyerMail(NSDictionary mail, NSData donnees, String nomFichier) {
		EOEditingContext ec = app.getAppEditingContext();
		((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, "session", "clientSideRequestSendMailWithAttachment",
				new Class[] {NSDictionary.class, NSData.class, String.class}, new Object[] {mail, donnees, nomFichier}, false);
	}
}
