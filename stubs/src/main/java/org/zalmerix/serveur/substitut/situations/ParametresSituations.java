/* Substitut : remplace le délégué des paramètres du serveur d'application (absent). */
package org.zalmerix.serveur.substitut.situations;

import org.zalmerix.serveur.substitut.ServeurApplication;

/** Délégué « session.remoteDelegateParam » : les propriétés de l'application (« proprietes » du fichier de données). */
public class ParametresSituations {

	private final ServeurApplication serveur;

	ParametresSituations(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	/** La propriété, null si absente. */
	public String clientSideRequestGetAppProperty(String cle) {
		return serveur.proprietes().get(cle);
	}
}
