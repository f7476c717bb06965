/* Substitut : une route du serveur REST de substitution (remplace un point d'entrée des services REST GFC, absents). */
package org.zalmerix.serveur.substitut.rest;

/**
 * Traitement d'une requête reçue sur un gabarit de chemin enregistré par {@link ServeurRest#route}.
 */
@FunctionalInterface
public interface Route {

	/** Calcule la réponse ; une exception devient une réponse 500 portant le corps d'erreur. */
	Reponse traiter(Requete requete) throws Exception;
}
