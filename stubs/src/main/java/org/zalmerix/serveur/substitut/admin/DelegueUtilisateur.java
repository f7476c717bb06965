/* Substitut : délégué « session.remoteDelegateUser » du serveur d'application (absent) du client admin. */
package org.zalmerix.serveur.substitut.admin;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * L'utilisateur de la session (sa ligne « Utilisateur » des données) ; les utilisateurs connectés : cette session.
 */
public class DelegueUtilisateur {

	private final ServeurApplication serveur;
	private final String connexion = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());

	DelegueUtilisateur(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	public NSDictionary clientSideRequestGetUserInfos() {
		Map<String, Object> utilisateur = serveur.utilisateur();
		NSMutableDictionary<String, Object> infos = new NSMutableDictionary<>();
		infos.put("login", serveur.login());
		infos.put("utlOrdre", utilisateur.get("utlOrdre"));
		infos.put("persId", utilisateur.get("personne_persId"));
		infos.put("nomAndPrenom", utilisateur.get("nomAndPrenom"));
		return infos;
	}

	public NSArray clientSideRequestGetConnectedUsers() {
		NSMutableDictionary<String, Object> session = new NSMutableDictionary<>();
		session.put("login", serveur.login());
		session.put("nomAndPrenom", serveur.utilisateur().get("nomAndPrenom"));
		session.put("dateConnexion", connexion);
		return new NSArray<>(session);
	}
}
