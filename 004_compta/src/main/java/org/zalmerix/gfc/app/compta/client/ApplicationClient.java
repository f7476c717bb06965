package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.DateService;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.IComptaGuiSwingApplication;
import org.zalmerix.gfc.app.compta.common.GfcComptaConstantes;
import org.zalmerix.gfc.app.compta.client.remotecall.ServerCallReferentiel;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaHttpClientHolder;

/**
 * L'application cliente de la comptabilité : son contexte d'édition est celui des écrans qui n'en
 * reçoivent pas d'autre ; elle porte le client HTTP des services REST et l'identifiant de
 * corrélation de la session.
 */
public class ApplicationClient extends EOApplication implements IComptaGuiSwingApplication {

	/** Propriété système qui active les traces des factories (-Dorg.zalmerix.gfc.compta.showTrace=true). */
	public static final String SHOW_TRACE_PROPERTY = "org.zalmerix.gfc.compta.showTrace";
	/** Paramètre fonctionnel : « true » pour un établissement aux dispositions financières des EPSCP. */
	public static final String PARAM_EPSCP = "org.zalmerix.gfc.compta.dispositions.financieres.epscp";
	/** Version quand le jar n'en porte pas (lancement depuis les classes compilées). */
	public static final String DEFAULT_VERSION = "1.0.0";

	/** Objets partagés entre écrans (titres sélectionnés pour le visa, ...), par clé. */
	private static final Map<String, Object> STORED_OBJECTS = new ConcurrentHashMap<>();

	private final EOEditingContext editingContext = new EOEditingContext();
	private final String correlationId = UUID.randomUUID().toString();
	private GfcComptaHttpClientHolder comptaLocalHttpClientHolder;
	private final DateService dateService = CktlGFCDate::now;
	private final AppUserInfo appUserInfo = new AppUserInfo();

	public ApplicationClient() {
		super();
	}

	public static ApplicationClient applicationClient() {
		return (ApplicationClient) EOApplication.sharedApplication();
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	public EOEditingContext getEditingContext() {
		return editingContext();
	}

	/**
	 * @return l'utilisateur connecté, son exercice et sa comptabilité en cours.
	 */
	public AppUserInfo appUserInfo() {
		return appUserInfo;
	}

	public AppUserInfo getUserInfo() {
		return appUserInfo();
	}

	/**
	 * @return vrai si l'établissement applique les dispositions financières des EPSCP (paramètre
	 *         de l'exercice en cours).
	 */
	public boolean isEpscp() {
		return Boolean.parseBoolean(GFCComptaClientParamManager.instance().getParametreFonctionnel(PARAM_EPSCP, appUserInfo.getCurrentExerciceAsInt()));
	}

	/**
	 * @return vrai si l'établissement est une fondation universitaire (réponse du serveur pour
	 *         l'exercice en cours et l'utilisateur).
	 */
	public boolean isFondationUniversitaire() {
		return Boolean.TRUE.equals(ServerCallReferentiel.clientSideRequestIsFondationUniversitaire(editingContext,
				appUserInfo.getCurrentExercice(), appUserInfo.getUtilisateur(), null));
	}

	/**
	 * @return le nom de l'application (l'origine des événements publiés).
	 */
	public String getApplicationName() {
		return GfcComptaConstantes.APPLICATION_NAME;
	}

	/**
	 * @return la version du jar de l'application, ou {@link #DEFAULT_VERSION} hors d'un jar.
	 */
	public String getApplicationVersionRaw() {
		String version = ApplicationClient.class.getPackage() == null ? null : ApplicationClient.class.getPackage().getImplementationVersion();
		return version == null ? DEFAULT_VERSION : version;
	}

	/**
	 * @return la source de la date du jour (l'horloge du poste).
	 */
	public DateService getDateService() {
		return dateService;
	}

	/**
	 * @return vrai si les factories doivent tracer leurs opérations.
	 */
	public static boolean wantShowTrace() {
		return Boolean.getBoolean(SHOW_TRACE_PROPERTY);
	}

	public static Object storedEOObjectsForKey(String key) {
		return STORED_OBJECTS.get(key);
	}

	public static void setStoredObjectForKey(Object object, String key) {
		if (object == null) {
			STORED_OBJECTS.remove(key);
		} else {
			STORED_OBJECTS.put(key, object);
		}
	}

	public static void removeStoredObjectForKey(String key) {
		STORED_OBJECTS.remove(key);
	}

	public static boolean containsStoredObjectForKey(String key) {
		return STORED_OBJECTS.containsKey(key);
	}

	/**
	 * @return l'identifiant de corrélation des appels de cette session de l'application.
	 */
	public String getCorrelationId() {
		return correlationId;
	}

	/**
	 * @return le client HTTP des services REST, créé au premier appel.
	 */
	public synchronized GfcComptaHttpClientHolder getComptaLocalHttpClientHolder() {
		if (comptaLocalHttpClientHolder == null) {
			comptaLocalHttpClientHolder = new GfcComptaHttpClientHolder(editingContext);
		}
		return comptaLocalHttpClientHolder;
	}
}
