package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.gfc.app.compta.client.remotecall.CktlServerInvoke;

/**
 * Déporte les requêtes du client vers la session du serveur : utilisateur connecté, version et
 * base du serveur, clés primaires, procédures stockées, éditions.
 */
public class ServerProxy {

	private static final String SESSION_STR = "session";

	private static Object invoquer(EOEditingContext ec, String methode, Class[] types, Object[] valeurs) {
		return ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, methode, types, valeurs, false);
	}

	/** L'utilisateur connecté : login, persId, utlOrdre. */
	public static NSDictionary clientSideRequestGetUserInfos(EOEditingContext ec) {
		return (NSDictionary) invoquer(ec, "clientSideRequestGetUserInfos", new Class[] {}, new Object[] {});
	}

	/** Les utilisateurs connectés à l'application (login, nomAndPrenom, dateConnexion). */
	public static NSArray clientSideRequestGetConnectedUsers(EOEditingContext ec) {
		return (NSArray) invoquer(ec, "clientSideRequestGetConnectedUsers", new Class[] {}, new Object[] {});
	}

	/** Jeton des applications web de la GFC pour l'utilisateur. */
	public static String clientSideRequestGetJwtAvecHeaderKid(EOEditingContext ec, String login, Integer persId) {
		return (String) invoquer(ec, "clientSideRequestGetJwtAvecHeaderKid", new Class[] {String.class, Integer.class}, new Object[] {login, persId});
	}

	public static String serverVersion(EOEditingContext ec) {
		return CktlServerInvoke.clientSideRequestGetVersionFromJar(ec);
	}

	public static String serverBdConnexionName(EOEditingContext ec) {
		return (String) invoquer(ec, "clientSideRequestBdConnexionName", new Class[] {}, new Object[] {});
	}

	/** La clé primaire (attribut → valeur) de l'objet enregistré. */
	public static NSDictionary serverPrimaryKeyForObject(EOEditingContext ec, EOEnterpriseObject eo) {
		return (NSDictionary) invoquer(ec, "clientSideRequestPrimaryKeyForGlobalId", new Class[] {com.webobjects.eocontrol.EOGlobalID.class},
				new Object[] {ec.globalIDForObject(eo)});
	}

	/** Exécute tout de suite la procédure stockée (paramètres préfixés par leur ordre, « 05_formule »). */
	public static void clientSideRequestExecuteStoredProcedureNamed(EOEditingContext ec, String nomProcedure, NSDictionary parametres) {
		invoquer(ec, "clientSideRequestExecuteStoredProcedureNamed", new Class[] {String.class, NSDictionary.class}, new Object[] {nomProcedure, parametres});
	}

	/** Lance l'édition et attend qu'elle soit construite ; le document se lit par {@link #clientSideRequestPrintDifferedGetPdf}. */
	public static void clientSideRequestPrintAndWait(EOEditingContext ec, String jasperFileName, String sqlQuery, NSDictionary metadata) {
		invoquer(ec, "clientSideRequestPrintAndWait", new Class[] {String.class, String.class, NSDictionary.class}, new Object[] {jasperFileName, sqlQuery, metadata});
	}

	/** Le document de la dernière édition, null tant qu'il n'est pas prêt. */
	public static NSData clientSideRequestPrintDifferedGetPdf(EOEditingContext ec) {
		return (NSData) invoquer(ec, "clientSideRequestPrintDifferedGetPdf", new Class[] {}, new Object[] {});
	}

	public static void clientSideRequestTestThread(EOEditingContext ec, Integer duree) {
		invoquer(ec, "clientSideRequestTestThread", new Class[] {Integer.class}, new Object[] {duree});
	}

	public static Object clientSideRequestTestThreadProgress(EOEditingContext ec) {
		return invoquer(ec, "clientSideRequestTestThreadProgress", new Class[] {}, new Object[] {});
	}

	/** Lance l'édition du report en tâche de fond ; le document se lit par {@link #clientSideRequestPrintDifferedGetPdf}. */
	public static void clientSideRequestPrintByThread(EOEditingContext ec, String jasperFileName, String sqlQuery, NSDictionary metadata, String customJasperId, Boolean printIfEmpty) {
		invoquer(ec, "clientSideRequestPrintByThread", new Class[] {String.class, String.class, NSDictionary.class, String.class, Boolean.class},
				new Object[] {jasperFileName, sqlQuery, metadata, customJasperId, printIfEmpty});
	}

	/** Lance l'édition tableur (modèle JXLS) en tâche de fond. */
	public static void clientSideRequestPrintByThreadJXls(EOEditingContext ec, String jxlsFileName, String sqlQuery, NSDictionary metadata, String customJasperId) {
		invoquer(ec, "clientSideRequestPrintByThreadJXls", new Class[] {String.class, String.class, NSDictionary.class, String.class},
				new Object[] {jxlsFileName, sqlQuery, metadata, customJasperId});
	}

	/** Lance l'édition d'un tableau budgétaire (ses données sont calculées par le serveur). */
	public static void clientSideRequestPrintTB(EOEditingContext ec, String reportName, NSDictionary metadata, int format) {
		invoquer(ec, "clientSideRequestPrintTB", new Class[] {String.class, NSDictionary.class, Integer.class}, new Object[] {reportName, metadata, Integer.valueOf(format)});
	}

	/** Interrompt l'édition en cours. */
	public static void clientSideRequestPrintKillCurrentTask(EOEditingContext ec) {
		invoquer(ec, "clientSideRequestPrintKillCurrentTask", new Class[] {}, new Object[] {});
	}

	/** L'avancement de l'édition en cours (PAGE_NUM, PAGE_TOTAL_COUNT, DATASOURCE_CREATED, REPORT_BUILD, REPORT_EXPORTED). */
	public static NSDictionary clientSideRequestGetPrintProgression(EOEditingContext ec) {
		return (NSDictionary) invoquer(ec, "clientSideRequestGetPrintProgression", new Class[] {}, new Object[] {});
	}

	/** Les lignes (colonne → valeur) du résultat de la requête SQL. */
	public static NSArray clientSideRequestSqlQuery(EOEditingContext ec, String sql) {
		return (NSArray) invoquer(ec, "clientSideRequestSqlQuery", new Class[] {String.class}, new Object[] {sql});
	}
}
