/* Substitut : installe les délégués du serveur d'application (absent) du client admin et ses routes REST. */
package org.zalmerix.serveur.substitut.admin;

import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Délégués des appels distants du client admin (un par chemin de clés) et routes REST des codes services.
 */
public class InstallationAdmin {

	public void installer(ServeurApplication serveur) {
		serveur.enregistrerDelegue("session", new DelegueSession());
		serveur.enregistrerDelegue("session.remoteDelegateUser", new DelegueUtilisateur(serveur));
		serveur.enregistrerDelegue("session.remoteDelegateParam", new DelegueParametres(serveur));
		serveur.enregistrerDelegue("session.remoteDelegateData", new DelegueDonnees(serveur));
		new RoutesCodesServices(serveur.magasin()).installer(ServeurRest.instance());
	}
}
