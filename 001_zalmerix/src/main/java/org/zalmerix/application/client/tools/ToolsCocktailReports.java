package org.zalmerix.application.client.tools;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.io.File;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.fwkcktlwebapp.common.util.services.FileName;

/**
 * Impression des reports (Jasper) par le serveur : le PDF rendu est ecrit dans le repertoire temporaire, puis ouvert
 * ou non.
 */
public class ToolsCocktailReports {

	private final ApplicationCocktail app;

	public ToolsCocktailReports(ApplicationCocktail app) {
		this.app = app;
	}

	/** Imprime le report et ouvre le PDF, nomme d'apres le report et la date. */
	public void imprimerReportParametres(String report, NSDictionary parametres) {
		imprimerReportParametres(report, parametres, new FileName().getNameWithCurrentDate(report));
	}

	/** Imprime le report et ouvre le PDF <code>nomFichier</code>.pdf. */
	public void imprimerReportParametres(String report, NSDictionary parametres, String nomFichier) {
		app.getToolsCocktailSystem().openFile(imprimerReportParametresSansOuvrir(report, parametres, nomFichier));
	}

	/** Imprime le report dans le fichier <code>nomFichier</code>.pdf du repertoire temporaire ; rend son chemin. */
	public String imprimerReportParametresSansOuvrir(String report, NSDictionary parametres, String nomFichier) {
		EOEditingContext ec = app.getAppEditingContext();
		NSData pdf = (NSData) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, "session", "clientSideRequestPrintAndWait",
				new Class[] {String.class, String.class, NSDictionary.class}, new Object[] {report, null, parametres}, false);
		String chemin = new File(System.getProperty("java.io.tmpdir"), nomFichier + ".pdf").getAbsolutePath();
		if (!pdf.writeToFile(chemin)) {
			throw new IllegalStateException("Ecriture impossible : " + chemin);
		}
		return chemin;
	}
}
