package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.marches.client.remotecall.ServerCallParam;

/**
 * Proxy de recherche des parametres <br/>
 * Le serveur s'occupe de rechercher les parametres et le client interroge le serveur.
 */
public class ClientParamManager {
	/**
	 * Singleton
	 */
	private static final ClientParamManager INSTANCE = new ClientParamManager();
	private EOEditingContext ec;

	/**
	 * @return l'instance unique
	 */
	public static ClientParamManager instance() {
		return INSTANCE;
	}

	private ClientParamManager() {
		ec = new EOEditingContext();
	}

	/**
	 * Recuperer les parametres fonctionnels <br/>
	 * 
	 * @param paramKey cle du parametre
	 * @param exer     l'exercice
	 * @return le parametre
	 */
	public String getParametreFonctionnel(String paramKey, Integer exer) {
		return ServerCallParam.clientSideRequestGetGrhumParam(ec, paramKey, exer);
	}

	/**
	 * Affectation d'un parametre fonctionnel
	 * 
	 * @param paramKey   le nom du parametre
	 * @param paramValue la valeur du parametre
	 * @param exer       lexercice concerne
	 */
	public void setParametreFonctionnel(String paramKey, String paramValue, Integer exer) {
		ServerCallParam.clientSideRequestSetGrhumParam(ec, paramKey, paramValue, exer);
	}

	/**
	 * Recuperer les parametres a partir de la configuration des properties de l'application
	 * 
	 * @param paramKey cle du parametre
	 * @return la valeur du parametre
	 */
	public String getParametreApplicatif(String paramKey) {
		return ServerCallParam.clientSideRequestGetAppProperty(ec, paramKey);
	}

	public String getGfcBaseBaseUrl() {
		return getParametreApplicatif("org.zalmerix.gfc.base.base.url");
	}
}
