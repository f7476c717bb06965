package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;

/**
 * Editions construites par le serveur : chaque méthode envoie le report et ses paramètres, écrit le
 * PDF rendu dans le répertoire temporaire et rend son chemin.
 */
public final class ReportFactoryClient {

	private ReportFactoryClient() {
	}

	/**
	 * Analyse des problèmes de données de l'exercice (paramètre « exercice » de la requête).
	 */
	public static String imprimerZanalyseProbleme(EOEditingContext ec, String temporaryDir, NSMutableDictionary metadata, Map<String, Object> paramRequete,
			Window win, boolean printIfEmpty) throws Exception {
		metadata.takeValueForKey(((EOAdmExercice) paramRequete.get("exercice")).exeExercice(), "EXERCICE");
		return imprimer(ec, temporaryDir, "zanalyse_probleme.jasper", metadata, "zanalyse_probleme");
	}

	/** Les formules du bilan de l'exercice (EXE_ORDRE). */
	public static String imprimerBilanFormules(EOEditingContext ec, String temporaryDir, NSMutableDictionary metadata) throws Exception {
		return imprimer(ec, temporaryDir, "bilan_formules.jasper", metadata, "bilan_formules");
	}

	/** Les formules du compte de résultat de l'exercice (EXE_ORDRE). */
	public static String imprimerCompteResultatFormules(EOEditingContext ec, String temporaryDir, NSMutableDictionary metadata) throws Exception {
		return imprimer(ec, temporaryDir, "compte_resultat_formules.jasper", metadata, "compte_resultat_formules");
	}

	/** Le plan comptable de l'exercice (EXE_ORDRE). */
	public static String imprimerPlanComptable(EOEditingContext ec, String temporaryDir, NSMutableDictionary metadata) throws Exception {
		return imprimer(ec, temporaryDir, "plancomptable.jasper", metadata, "plancomptable");
	}

	private static String imprimer(EOEditingContext ec, String temporaryDir, String jasperFileName, NSDictionary metadata, String pdfFileName) throws Exception {
		ServerProxy.clientSideRequestPrintAndWait(ec, jasperFileName, null, metadata);
		NSData pdf = ServerProxy.clientSideRequestPrintDifferedGetPdf(ec);
		if (pdf == null) {
			throw new DefaultClientException("L'édition " + pdfFileName + " n'a pas été produite.");
		}
		File fichier = new File(temporaryDir, pdfFileName + ".pdf");
		Files.write(fichier.toPath(), pdf.bytes());
		return fichier.getAbsolutePath();
	}
}
