package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proxy pour les appels distant vers serveur.
 *
 */
public final class ServerProxy {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerProxy.class);
	
	/** Liste des methodes offertes par le serveur */
	private static final String SESSION_KEY = "session";
	private static final String REQUEST_BD_CONNEXION_NAME = "clientSideRequestBdConnexionName";
	private static final String REQUEST_CLEAN_LOGS = "clientSideRequestCleanLogs";
	private static final String REQUEST_SEND_MAIL = "clientSideRequestSendMail";
	private static final String REQUEST_ERR_LOG = "clientSideRequestErrLog";
	private static final String REQUEST_OUT_LOG = "clientSideRequestOutLog";
	private static final String REQUEST_GET_CONNECTED_USERS = "clientSideRequestGetConnectedUsers";
	private static final String REQUEST_BASCULE_EXERCICE = "clientSideRequestBasculeExercice";
	private static final String REQUEST_GET_PARAM = "clientSideRequestGetParam";
	private static final String REQUEST_SAVE_PREFERENCE = "clientSideRequestSavePreference";
	private static final String REQUEST_REMOVE_FROM_UTILISATEURS_CONNECTES = "removeFromUtilisateursConnectes";
	private static final String REQUEST_ADD_TO_UTILISATEURS_CONNECTES = "clientSideRequestAddToUtilisateursConnectes";
	private static final String REQUEST_SET_LOGIN_PARAMETRES = "clientSideRequestSetLoginParametres";
	private static final String REQUEST_PRIMARY_KEY_FOR_OBJECT = "clientSideRequestPrimaryKeyForObject";
	private static final String REQUEST_APP_VERSION = "clientSideRequestAppVersion";
	private static final String REQUEST_SQL_QUERY = "clientSideRequestSqlQuery";
	private static final String REQUEST_GET_JWT_SERVICES = "clientSideRequestGetJwtServices";
	private static final String REQUEST_GET_JWT_AVEC_KID = "clientSideRequestGetJwtAvecHeaderKid";
	
	
	
	/** Clef de session */
	private static final String SESSION_STR = "session";
	
	/** Constructeur prive */
	private ServerProxy() {
		// Classe utilitaire
	}
	
	/**
	 * Proxy pour les appels distant serveur. 
	 * 
	 * Ce proxy utilise le ParentObjectStore (du client) pour invoquer la methode remote de la session (du serveur).
	 * {@see com.webobjects.eocontrol.EOEditingContext.parentObjectStore()}
	 * {@see com.webobjects.eodistribution.client.EODistributedObjectStore.invokeRemoteMethodWithKeyPath(final EOEditingContext aContext, final String eoStoreKeyPath, final String methodName,  final Class arrayOfArgumentClasses[], final Object arrayOfArguments[],
      final boolean shouldSuppressExceptionLogging)}
	 *
	 * @param <T> Type retourne par la methode de session (remote)
	 */
	private static final class RemoteMethod<T> {

		private EOEditingContext edc;
		private String method;
		private Class[] argTypes;
		private Object[] args;

		/**
		 * Constructeur
		 */
		private RemoteMethod(final EOEditingContext ec, final String methodName, final Class[] argumentTypes,
				final Object[] arguments) {
			edc = ec;
			method = methodName;
			argTypes = argumentTypes;
			args = arguments;
		}

		/**
		 * Execute la methode d'objet de "session" distant par chemin/nomMethode, avec les arguments fournis
		 * 
		 * @return T resultat invocation
		 */
		@SuppressWarnings("unchecked")
		private T invoke() {
			return (T) ((EODistributedObjectStore) edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, 
					SESSION_KEY, method, argTypes, args, false);
		}
		
		public static <E> E invokeStatic(final EOEditingContext ec, final String methodName, final Class[] argumentTypes, final Object[] arguments) {
			return new RemoteMethod<E>(ec, methodName, argumentTypes, arguments).invoke();
		}
	}

////////////////  DELEGATEs POUR les METHODES OFFERTES PAR LE SERVEUR ///////////////////////////////////
	
	/**
	 * Execute une requete SQL passee en parametre et retourne une liste de NSDictionary (each = une ligne de la clause SELECT)
	 * 
	 * @param ec           l'EdC du client appelant
	 * @param sql          la requete SQL a executer
	 * @return             une liste de NSDictionary representant une ligne de resultat de la clause SELECT
	 */
	public static NSArray clientSideRequestSqlQuery(EOEditingContext ec, String sql) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{String.class};
		Object[] args = new Object[]{sql};
		return RemoteMethod.invokeStatic(ec, REQUEST_SQL_QUERY, clazz, args);
	}
	
	/**
	 * @param ec l'EdC du client appelant
	 * @return la version de l'application
	 */
	public static String clientSideRequestAppVersion(EOEditingContext ec) {
		return RemoteMethod.invokeStatic(ec, REQUEST_APP_VERSION, null, null);
	}

	/**
	 * Retourne la cle primaire d'un objet sous forme de {@link com.webobjects.foundation.NSDictionary NSDictionary}.
	 * @param ec l'EdC du client appelant
	 * @param eo l'EO dont on veut la clé
	 * @return cle primaire d'un objet sous forme de dictionnaire
	 */
	public static NSDictionary clientSideRequestPrimaryKeyForObject(EOEditingContext ec, EOEnterpriseObject eo) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{EOEnterpriseObject.class};
		Object[] args = new Object[]{eo};
		return RemoteMethod.invokeStatic(ec, REQUEST_PRIMARY_KEY_FOR_OBJECT, clazz, args);
	}

	
	/**
	 * Transmet au serveur les parametres de connexion de l'utilisateur.
	 * 
	 * @param ec    editing context du client
	 * @param login login de l'utilisateur
	 * @param ip    adresse IP du client
	 */
	public static void clientSideRequestSetLoginParametres(EOEditingContext ec, String login, String ip) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{String.class, String.class};
		Object[] args = new Object[]{login, ip};
		RemoteMethod.invokeStatic(ec, REQUEST_SET_LOGIN_PARAMETRES, clazz, args);
	}
	
	/**
	 * Enregistre un utilisateur en tant qu'utilisateur connecte.
	 * 
	 * @param ec         EditingContext client d'enregistrement
	 * @param parametres informations de l'utilisateur
	 */
	public static void clientSideRequestAddToUtilisateursConnectes(EOEditingContext ec, NSDictionary parametres) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{NSDictionary.class};
		Object[] args = new Object[]{parametres};
		RemoteMethod.invokeStatic(ec, REQUEST_ADD_TO_UTILISATEURS_CONNECTES, clazz, args);
	}

	/**
	 * Retire un utilisateur de la liste des utilisateurs connectes.
	 * 
	 * @param ec         EditingContext client
	 * @param parametres informations de l'utilisateur
	 */
	public static void clientSideRequestRemoveFromUtilisateursConnectes(EOEditingContext ec, NSDictionary parametres) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{NSDictionary.class};
		Object[] args = new Object[]{parametres};
		RemoteMethod.invokeStatic(ec, REQUEST_REMOVE_FROM_UTILISATEURS_CONNECTES, clazz, args);
	}

	/**
	 * Permet d'enregistrer la derniere preference utilisee par  un utilisateur.
	 * 
	 * @param ec                EditingContext client d'enregistrement
	 * @param util              l'utilisateur
	 * @param cleDefaut         Nom de la preference de l'utilisateur
	 * @param nouvelleValeur    Nouvelle valeur de la preference d'utilisateur
	 * @param valeurDefaut      Valeur par defaut de la preference
	 * @param descriptionDefaut Description de la preference
	 * @return preference modifiee
	 * @throws Exception
	 */
	public static EOEnterpriseObject clientSideRequestSavePreference(EOEditingContext ec, EOEnterpriseObject util, String cleDefaut, String nouvelleValeur, String valeurDefaut, String descriptionDefaut) throws Exception {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{EOEnterpriseObject.class, String.class, String.class, String.class, String.class};
		Object[] args = new Object[]{util, cleDefaut, nouvelleValeur, valeurDefaut, descriptionDefaut};
		return (EOEnterpriseObject) RemoteMethod.invokeStatic(ec, REQUEST_SAVE_PREFERENCE, clazz, args);
	}

	/**
	 * Renvoie la valeur du parametre dont la cle est fournie en parametre
	 * 
	 * @param ec  EditingContext client demandeur
	 * @param key cle dont la valeur est demandee.
	 * @return valeur cherchee
	 */
	public static String clientSideRequestGetParam(EOEditingContext ec, String key) {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{String.class};
		Object[] args = new Object[]{key};
		return RemoteMethod.invokeStatic(ec, REQUEST_GET_PARAM, clazz, args);
	}
	
	/**
	 * Procede à la bascule d'exercice
	 * 
	 * @param ec                EditingContext client
	 * @param dicoExerciceDatas le nouvel exercice
	 */
	public static void clientSideRequestBasculeExercice(final EOEditingContext ec, final NSDictionary dicoExerciceDatas) throws Exception {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{NSDictionary.class};
		Object[] args = new Object[]{dicoExerciceDatas};
		RemoteMethod.invokeStatic(ec, REQUEST_BASCULE_EXERCICE, clazz, args);
	}

	/**
	 * Renvoie la liste des utilisateurs connectes.
	 * 
	 * @param ec l'editingContext qui lance la requete
	 * @return la liste des utilisateurs connectes
	 */
	public static NSArray clientSideRequestGetConnectedUsers(EOEditingContext ec) {
		return RemoteMethod.invokeStatic(ec, REQUEST_GET_CONNECTED_USERS, null, null);
	}
	

	/**
	 * Renvoie un string correspondant au log du serveur
	 * @param ec l'editingContext qui appelle
	 * @return un String correspondant au log
	 */
	public static String clientSideRequestOutLog(EOEditingContext ec) {
		return RemoteMethod.invokeStatic(ec, REQUEST_OUT_LOG, null, null);
	}

		
	/**
	 * Renvoie un string correspondant au log d'erreur du serveur
	 * @param ec l'editingContext qui appelle
	 * @return un String correspondant au log d'erreur
	 */
	public static String clientSideRequestErrLog(EOEditingContext ec) {
		return RemoteMethod.invokeStatic(ec, REQUEST_ERR_LOG, null, null);
	}

	/**
	 * Envoi un simple mail.
	 * 
	 * @param ec      L'editingContext / session 
	 * @param from    L'addresse mail de l'expediteur
	 * @param to      L'addresse mail de destination
	 * @param cc      L'addresse optionelle de carbon copy
	 * @param subject Le sujet du message
	 * @param body    La corps de texte (message)
	 * @throws Exception
	 */
	public static void clientSideRequestSendMail(EOEditingContext ec, String from, String to,  String cc, String subject, String body) throws Exception {
		@SuppressWarnings("rawtypes")
		Class[] clazz = new Class[]{String.class, String.class, String.class, String.class, String.class};
		Object[] args = new Object[]{from, to, cc, subject, body};
		RemoteMethod.invokeStatic(ec, REQUEST_SEND_MAIL, clazz, args);
	}

	/**
	 * Procede au vidage du log (logout/logerr)
	 * @param ec l'editingContext qui appelle la methode
     */
	public static void clientSideRequestCleanLogs(EOEditingContext ec) {
		RemoteMethod.invokeStatic(ec, REQUEST_CLEAN_LOGS, null, null);
	}

	/**
	 * Retourne le nom de la BD utilisee.
	 *
	 * @param ec editing context du client
     * @return Le nom de la base de donnees
     */
	public static String clientSideRequestBdConnexionName(EOEditingContext ec) {
		return RemoteMethod.invokeStatic(ec, REQUEST_BD_CONNEXION_NAME, null, null);
	}
	
	
	/**
	 * Appel la methode distante de session permettant d'obtenir un token JWT.
	 * 
	 * @param ec         Editing context client a utiliser
	 * @param loginAppli Nom utilisateur appelant
	 * @param persId     Identifiant de la personne
	 * @return JWT string token
	 */
	public static String clientSideRequestGetJwtServices(EOEditingContext ec, String loginAppli, Integer persId) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, REQUEST_GET_JWT_SERVICES, new Class[] {
				String.class, Integer.class }, new Object[] { loginAppli, persId }, false);
	}

	/**
	 * Appel la methode distante de session permettant d'obtenir un token JWT avec header kid.
	 * 
	 * @param ec         Editing context client a utiliser
	 * @param loginAppli Nom utilisateur appelant
	 * @param persId     Identifiant de la personne
	 * @return JWT string token
	 */
	public static String clientSideRequestGetJwtAvecHeaderKid(EOEditingContext ec, String loginAppli, Integer persId) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, REQUEST_GET_JWT_AVEC_KID, new Class[] {
				String.class, Integer.class }, new Object[] { loginAppli, persId }, false);
	}
	
}
