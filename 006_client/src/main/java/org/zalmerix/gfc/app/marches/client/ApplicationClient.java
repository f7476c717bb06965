package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.UUID;

import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOUtilisateur;
import org.zalmerix.application.client.eof.EOUtilisateurFonction;
import org.zalmerix.application.client.rest.HttpClientHolder;
import org.zalmerix.gfc.app.marches.client.support.rest.GfcMarchesHttpClientHolder;
import org.zalmerix.gfc.app.marches.client.utilities.XLogs;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application cliente des marches : apres la connexion, les fonctions de l'utilisateur, son jeton pour les services
 * REST, puis la fenetre principale ({@link Superviseur}). Les sorties du client sont gardees pour le menu Aide ({@link XLogs}).
 */
public class ApplicationClient extends ApplicationCocktail {

	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationClient.class);

	public static final String APPLICATIONFINALNAME = "Marchés";
	public static final String APPLICATIONINTERNALNAME = "MARCHES";

	private final AppUserInfo appUserInfo = new AppUserInfo();
	private final String correlationId = UUID.randomUUID().toString();
	private HttpClientHolder httpClientHolder;

	public ApplicationClient() {
		super();
		setTYAPSTRID(APPLICATIONINTERNALNAME);
		setNAME_APP(APPLICATIONFINALNAME);
		setWithLogs(true);
		XLogs.journaliserClient();
	}

	public static ApplicationClient applicationClient() {
		return (ApplicationClient) sharedApplication();
	}

	@Override
	public void initMonApplication() {
		creationDesPrivileges();
		super.initMonApplication();
		appUserInfo.initInfo(getAppEditingContext(), (String) getUserInfos().valueForKey("login"), (Integer) getUserInfos().valueForKey("persId"));
		setQuitsOnLastWindowClose(true);
		Superviseur.sharedInstance(getAppEditingContext()).init();
	}

	/** Vrai si l'utilisateur a la fonction (ADMIN, GESATT...) dans l'application. */
	public boolean hasFonction(String fonIdInterne) {
		for (EOUtilisateurFonction fonction : getMesUtilisateurFonction()) {
			if (fonIdInterne.equals(fonction.fonction().fonIdInterne())) {
				return true;
			}
		}
		return false;
	}

	/** L'utilisateur connecte, dans le contexte d'edition de l'application. */
	public EOUtilisateur getUtilisateur() {
		NSArray utilisateurs = getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort(EOUtilisateur.ENTITY_NAME,
				EOQualifier.qualifierWithQualifierFormat(EOUtilisateur.UTL_ORDRE_KEY + " = %@", new NSArray(getUserInfos().valueForKey(EOUtilisateur.UTL_ORDRE_KEY))),
				null, false, false);
		return utilisateurs.count() == 0 ? null : (EOUtilisateur) utilisateurs.objectAtIndex(0);
	}

	/** Voile la fenetre principale pendant un traitement ou une boite modale. */
	public void setGlassPane(boolean visible) {
		Superviseur.sharedInstance(getAppEditingContext()).setGlassPane(visible);
	}

	public AppUserInfo appUserInfo() {
		return appUserInfo;
	}

	/** Identifiant de correlation des appels REST de cette session. */
	public String getCorrelationId() {
		return correlationId;
	}

	public HttpClientHolder getHttpClientHolder() {
		if (httpClientHolder == null) {
			httpClientHolder = new GfcMarchesHttpClientHolder(getAppEditingContext());
		}
		return httpClientHolder;
	}

	/** Journalisation des echanges REST (propriete d'application org.zalmerix.gfc.marches.rest.debug = true). */
	public boolean isRestDebugEnabled() {
		return Boolean.parseBoolean(getApplicationProperty("org.zalmerix.gfc.marches.rest.debug"));
	}
}
