/* Substitut : remplace la classe EODistributionChannel des frameworks WebObjects Java Client (absents). */
package com.webobjects.eodistribution.client;

import java.util.Map;

import com.webobjects.foundation.NSDictionary;

import org.zalmerix.serveur.substitut.rest.ServeurRest;

/** Canal vers le serveur (ici dans le même processus). */
public abstract class EODistributionChannel {

	/** Dictionnaire de connexion : « applicationURL », l'URL du serveur HTTP substitut. */
	public NSDictionary connectionDictionary() {
		return new NSDictionary<>(Map.of("applicationURL", ServeurRest.instance().urlBase()), true);
	}
}
