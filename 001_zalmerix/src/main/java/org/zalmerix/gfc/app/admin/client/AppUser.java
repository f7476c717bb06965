package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.finders.ZFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallUser;

/**
 * L'utilisateur connecté : son login, sa fiche utilisateur, ses fonctions dans l'application et son jeton pour les
 * services REST.
 */
public class AppUser {

	private final EOEditingContext ec;
	private final String login;
	private final Integer persId;
	private final EOUtilisateur utilisateur;
	private NSArray fonctions;
	private String jwtTokenServices;

	public AppUser(EOEditingContext ec) {
		this.ec = ec;
		NSDictionary infos = ServerCallUser.clientSideRequestGetUserInfos(ec);
		login = (String) infos.valueForKey("login");
		persId = (Integer) infos.valueForKey("persId");
		utilisateur = (EOUtilisateur) ZFinder.fetchObject(ec, EOUtilisateur.ENTITY_NAME, "utlOrdre = %@",
				new NSArray(infos.valueForKey("utlOrdre")), null, false);
	}

	public String getLogin() {
		return login;
	}

	public EOUtilisateur getUtilisateur() {
		return utilisateur;
	}

	/** Vrai si la fonction (id interne) fait partie des fonctions de l'utilisateur dans l'application. */
	public boolean isFonctionAutoriseeByFonID(String fonIdInterne) {
		if (fonctions == null) {
			fonctions = EOsFinder.getAllFonctionsForApp(ec);
		}
		for (Object fonction : fonctions) {
			if (fonIdInterne.equals(((EOFonction) fonction).fonIdInterne())) {
				return true;
			}
		}
		return false;
	}

	/** Le jeton des services REST, demandé au serveur au premier appel. */
	public String getJwtTokenServices() {
		if (jwtTokenServices == null) {
			jwtTokenServices = ServerProxy.clientSideRequestGetJwtServices(ec, login, persId);
		}
		return jwtTokenServices;
	}
}
