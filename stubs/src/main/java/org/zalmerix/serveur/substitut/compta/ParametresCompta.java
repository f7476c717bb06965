/* Substitut : remplace le délégué des paramètres du serveur d'application de la comptabilité (absent). */
package org.zalmerix.serveur.substitut.compta;

import java.util.Comparator;
import java.util.Objects;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Délégué « session.remoteDelegateParam » : propriétés de l'application (« proprietes » du fichier de données) et
 * paramètres fonctionnels (lignes « ComptaParametre » : parKey, parValue, exeExercice ; sans exercice, pour tous).
 */
public class ParametresCompta {

	private final ServeurApplication serveur;

	ParametresCompta(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	/** La propriété, null si absente. */
	public String clientSideRequestGetAppProperty(String cle) {
		return serveur.proprietes().get(cle);
	}

	/** Le paramètre de l'exercice, à défaut celui sans exercice ; null si absent. */
	public String clientSideRequestGetGrhumParam(String cle, Integer exercice) {
		return serveur.magasin().lignes("ComptaParametre").stream()
				.filter(p -> cle.equals(p.get("parKey")) && (p.get("exeExercice") == null || Objects.equals(exercice, p.get("exeExercice"))))
				.max(Comparator.comparing(p -> p.get("exeExercice") == null ? 0 : 1)).map(p -> (String) p.get("parValue")).orElse(null);
	}

	/** Le paramètre sans exercice. */
	String parametre(String cle) {
		return clientSideRequestGetGrhumParam(cle, null);
	}
}
