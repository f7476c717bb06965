package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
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

	/** Les demandes de versement sélectionnées (leurs clés, DVER_IDS). */
	public static String imprimerDemandeVersement(EOEditingContext ec, String temporaryDir, NSDictionary parametres, NSArray dvers, Window win) throws Exception {
		NSMutableDictionary metadata = new NSMutableDictionary(parametres);
		NSMutableArray ids = new NSMutableArray();
		for (Object dver : dvers) {
			ids.addObject(ServerProxy.serverPrimaryKeyForObject(ec, (EOEnterpriseObject) dver).valueForKey("idDverDemandeVersement"));
		}
		metadata.takeValueForKey(ids.componentsJoinedByString(","), "DVER_IDS");
		return imprimer(ec, temporaryDir, "demande_versement.jasper", metadata, "demande_versement");
	}

	/** Les restes à recouvrer : le modèle avec ses filtres, dans le fichier nommé (extension comprise). */
	public static String imprimerResteRecouvrer(EOEditingContext ec, String temporaryDir, NSDictionary parametres, String jasperFileName, String pdfFileName, String sqlQuery, Window win) throws Exception {
		return imprimer(ec, temporaryDir, jasperFileName, sqlQuery, parametres, pdfFileName.substring(0, pdfFileName.lastIndexOf('.')));
	}

	/** Le contenu (prélèvements) du recouvrement (RECO_ORDRE). */
	public static String imprimerContenuRecouvrement(EOEditingContext ec, String temporaryDir, NSDictionary metadata) throws Exception {
		return imprimer(ec, temporaryDir, "recouvrement_contenu.jasper", metadata, "recouvrement_contenu");
	}

	/** Un document d'un titre (modèle du titre, de l'annexe, de l'ordre de recouvrer ou de l'avis), dans le fichier nommé (extension comprise). */
	public static String imprimerTitre(EOEditingContext ec, String temporaryDir, NSDictionary parametres, String jasperFileName, String pdfFileName, Window win) throws Exception {
		return imprimer(ec, temporaryDir, jasperFileName, parametres, pdfFileName.substring(0, pdfFileName.lastIndexOf('.')));
	}

	private static String imprimer(EOEditingContext ec, String temporaryDir, String jasperFileName, NSDictionary metadata, String pdfFileName) throws Exception {
		return imprimer(ec, temporaryDir, jasperFileName, null, metadata, pdfFileName);
	}

	private static String imprimer(EOEditingContext ec, String temporaryDir, String jasperFileName, String sqlQuery, NSDictionary metadata, String pdfFileName) throws Exception {
		ServerProxy.clientSideRequestPrintAndWait(ec, jasperFileName, sqlQuery, metadata);
		NSData pdf = ServerProxy.clientSideRequestPrintDifferedGetPdf(ec);
		if (pdf == null) {
			throw new DefaultClientException("L'édition " + pdfFileName + " n'a pas été produite.");
		}
		File fichier = new File(temporaryDir, pdfFileName + ".pdf");
		Files.write(fichier.toPath(), pdf.bytes());
		return fichier.getAbsolutePath();
	}
}
