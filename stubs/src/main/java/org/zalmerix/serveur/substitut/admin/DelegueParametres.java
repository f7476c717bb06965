/* Substitut : délégué « session.remoteDelegateParam » du serveur d'application (absent) du client admin. */
package org.zalmerix.serveur.substitut.admin;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Paramètres fonctionnels et propriétés de l'application : les « proprietes » des données (null si absente).
 */
public class DelegueParametres {

	private final ServeurApplication serveur;

	DelegueParametres(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	public String clientSideRequestGetGrhumParam(String cle) {
		return serveur.proprietes().get(cle);
	}

	public String clientSideRequestGetAppProperty(String cle) {
		return serveur.proprietes().get(cle);
	}
}
