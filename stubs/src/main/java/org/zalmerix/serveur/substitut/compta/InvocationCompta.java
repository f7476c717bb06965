/* Substitut : remplace le délégué « session.cktlClientInvocation » du serveur d'application de la comptabilité (absent). */
package org.zalmerix.serveur.substitut.compta;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Version du serveur : la propriété {@code APP_VERSION} des données.
 */
public class InvocationCompta {

	private final ServeurApplication serveur;

	InvocationCompta(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	public String clientSideRequestGetVersionFromJar() {
		return serveur.proprietes().get("APP_VERSION");
	}
}
