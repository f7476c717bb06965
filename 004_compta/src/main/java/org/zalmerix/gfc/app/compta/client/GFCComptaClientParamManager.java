package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

/**
 * Paramètres de la comptabilité, lus auprès du serveur (délégué « session.remoteDelegateParam ») :
 * paramètres fonctionnels (par exercice) et propriétés de l'application.
 */
public final class GFCComptaClientParamManager {

	private static final GFCComptaClientParamManager INSTANCE = new GFCComptaClientParamManager();
	private static final String REMOTE_KEY_PATH = "session.remoteDelegateParam";

	private GFCComptaClientParamManager() {
	}

	public static GFCComptaClientParamManager instance() {
		return INSTANCE;
	}

	/**
	 * @return la valeur du paramètre, quel que soit l'exercice.
	 */
	public String getParametreFonctionnel(String paramKey) {
		return getParametreFonctionnel(paramKey, null);
	}

	/**
	 * @return la valeur du paramètre pour l'exercice (null : sans exercice).
	 */
	public String getParametreFonctionnel(String paramKey, Integer exercice) {
		return (String) invoquer("clientSideRequestGetGrhumParam", new Class[] {String.class, Integer.class}, new Object[] {paramKey, exercice});
	}

	/**
	 * @return la propriété de l'application serveur.
	 */
	public String getParametreApplicatif(String paramKey) {
		return (String) invoquer("clientSideRequestGetAppProperty", new Class[] {String.class}, new Object[] {paramKey});
	}

	/** URL de base des services GFC (« base »). */
	public String getGfcBaseBaseUrl() {
		return getParametreApplicatif("org.zalmerix.gfc.base.base.url");
	}

	/** URL de base des services GFC (« services »). */
	public String getGfcServicesBaseUrl() {
		return getParametreApplicatif("org.zalmerix.gfc.services.base.url");
	}

	private static Object invoquer(String methode, Class[] types, Object[] valeurs) {
		EOEditingContext ec = new EOEditingContext();
		return ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, REMOTE_KEY_PATH, methode, types, valeurs, false);
	}
}
