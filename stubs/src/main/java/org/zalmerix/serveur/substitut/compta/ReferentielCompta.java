/* Substitut : remplace le délégué du référentiel du serveur d'application de la comptabilité (absent). */
package org.zalmerix.serveur.substitut.compta;

import com.webobjects.eocontrol.EOEnterpriseObject;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Délégué « session.remoteDelegateReferentiel » : l'établissement est une fondation universitaire selon le paramètre
 * {@value #FONDATION} des données.
 */
public class ReferentielCompta {

	static final String FONDATION = "org.zalmerix.gfc.compta.fondation.universitaire";

	private final ParametresCompta parametres;

	ReferentielCompta(ServeurApplication serveur) {
		this.parametres = new ParametresCompta(serveur);
	}

	public Boolean clientSideRequestIsFondationUniversitaire(EOEnterpriseObject exercice, EOEnterpriseObject utilisateur, String comPrincipalEmail) {
		return Boolean.valueOf(parametres.parametre(FONDATION));
	}
}
