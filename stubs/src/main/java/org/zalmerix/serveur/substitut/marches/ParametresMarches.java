/* Substitut : remplace le délégué des paramètres du serveur d'application des marchés (absent). */
package org.zalmerix.serveur.substitut.marches;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Délégué « session.remoteDelegateParam » : les paramètres fonctionnels par exercice (lignes « Parametre » du
 * magasin : parKey, parValue, exeOrdre) et les propriétés de l'application (« proprietes » du fichier de données).
 */
public class ParametresMarches {

	private final ServeurApplication serveur;

	ParametresMarches(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	/** La valeur du paramètre pour l'exercice, null s'il n'y en a pas. */
	public String clientSideRequestGetGrhumParam(String cle, Integer exercice) {
		return serveur.magasin().lignes("Parametre").stream().filter(l -> cle.equals(l.get("parKey")) && exercice != null && exercice.equals(l.get("exeOrdre")))
				.map(l -> (String) l.get("parValue")).findFirst().orElse(null);
	}

	/** La propriété, null si absente. */
	public String clientSideRequestGetAppProperty(String cle) {
		return serveur.proprietes().get(cle);
	}
}
