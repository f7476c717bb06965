package org.zalmerix.application.client.tools;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.io.File;

import org.zalmerix.application.client.ApplicationCocktail;

/**
 * Exports Excel faits par le serveur a partir d'un modele (JXLS) et d'une requete SQL : le classeur est ecrit dans
 * le repertoire temporaire, puis ouvert ou non.
 */
public class ToolsCocktailExcel {
	private static final String CHEMIN_JXLS = "session.sessionJxlsRemoteCall";

	private final ApplicationCocktail app;

	public ToolsCocktailExcel(ApplicationCocktail app) {
		this.app = app;
	}

	public void exportWithJxls(String modele, String sql, String nomFichier) {
		app.getToolsCocktailSystem().openFile(exportWithJxlsSansOuvrir(modele, sql, nomFichier));
	}

	/**
	 * Lance l'export du modele avec la requete et attend sa fin ; rend le chemin du fichier <code>nomFichier</code>.xls.
	 * Une erreur du serveur, ou un export vide, leve une exception.
	 */
	public String exportWithJxlsSansOuvrir(String modele, String sql, String nomFichier) {
		NSDictionary etat = appeler("clientSideRequestLaunchExcelReport", new Class[] {String.class, String.class}, new Object[] {sql, modele});
		try {
			while ("ATTENTE".equals(etat.valueForKey("state")) || "EN_COURS".equals(etat.valueForKey("state"))) {
				Thread.sleep(500);
				etat = appeler("clientSideRequestGetCurrentExcelReport", null, null);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			appeler("clientSideRequestInterruptCurrentExcelReport", null, null);
			throw new IllegalStateException("Export interrompu");
		}
		if (!"TERMINE".equals(etat.valueForKey("state"))) {
			throw new IllegalStateException("Export " + modele + " : " + etat.valueForKey("state") + " " + etat.valueForKey("errorMessage"));
		}
		String chemin = new File(System.getProperty("java.io.tmpdir"), nomFichier + ".xls").getAbsolutePath();
		if (!((NSData) etat.valueForKey("data")).writeToFile(chemin)) {
			throw new IllegalStateException("Ecriture impossible : " + chemin);
		}
		return chemin;
	}

	private NSDictionary appeler(String methode, Class[] types, Object[] arguments) {
		EOEditingContext ec = app.getAppEditingContext();
		return (NSDictionary) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, CHEMIN_JXLS, methode, types, arguments, false);
	}
}
