package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Méthodes pour récupérer les paramètres de config stockés en base.
 * Du côté de l'application client.
 * TODO Gerer les plantages
 *
 */
public class GFCAdminClientParamManager {
 	private static final Logger LOGGER = LoggerFactory.getLogger(GFCAdminClientParamManager.class);

 	private static final GFCAdminClientParamManager INSTANCE = new GFCAdminClientParamManager();

 	private EOEditingContext ec;
 	
 	public static GFCAdminClientParamManager instance() {
 		return INSTANCE;
 	}
 	
 	private GFCAdminClientParamManager() {
 		// The singleton uses its own editing context, separate from the application's.
 		ec = new EOEditingContext();
 	}

 	/**
 	 * Retourne une valeur de parametre fonctionnel.
 	 * 
 	 * @param paramKey
 	 * @param exer Si nul, n'essaie pas d'appliquer soi-même l'exer sur la clé, considère que c'est déjà fait.
  	 */
 	public String getParametreFonctionnel(String paramKey, Integer exer) {
 		String key = paramKey;
 		// Appends ".exer" unless the key already ends with it. For example, "a.b" with exer 7
 		// becomes "a.b.7", and "a.b.7" is left unchanged. When exer is null, the key is sent as it
 		// is.
 		if (exer != null && !paramKey.endsWith("" + "." + exer.toString())) {
 			key += "." + exer.toString();
 		}
 		return ServerCallParam.clientSideRequestGetGrhumParam(ec, key);
 	}

 	/**
 	 * Retourne une valeur de parametre de type "application" à partir de la config (properties).
 	 * 
 	 * @param paramKey
  	 */
 	public String getParametreApplicatif(String paramKey) {
 		String key = paramKey;
 		return ServerCallParam.clientSideRequestGetAppProperty(ec, key);
 	}

	public String getGfcServicesBaseUrl() {
		 return getParametreApplicatif("org.zalmerix.gfc.services.base.url");
	}

}
