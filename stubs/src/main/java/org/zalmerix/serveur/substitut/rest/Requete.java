/* Substitut : une requête reçue par le serveur REST de substitution (remplace le côté serveur des services REST GFC, absents). */
package org.zalmerix.serveur.substitut.rest;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.Headers;

/**
 * Requête reçue : paramètres de chemin et de requête, en-têtes, corps brut ou JSON.
 */
public final class Requete {

	private final Map<String, String> parametresChemin;
	private final Map<String, String> parametres = new LinkedHashMap<>();
	private final Headers entetes;
	private final byte[] corps;

	Requete(URI uri, Map<String, String> parametresChemin, Headers entetes, byte[] corps) {
		this.parametresChemin = parametresChemin;
		this.entetes = entetes;
		this.corps = corps;
		String requete = uri.getRawQuery();
		if (requete != null) {
			for (String paire : requete.split("&")) {
				if (!paire.isEmpty()) {
					int egal = paire.indexOf('=');
					String nom = decoder(egal < 0 ? paire : paire.substring(0, egal));
					String valeur = egal < 0 ? "" : decoder(paire.substring(egal + 1));
					parametres.putIfAbsent(nom, valeur);
				}
			}
		}
	}

	static String decoder(String texte) {
		return URLDecoder.decode(texte, StandardCharsets.UTF_8);
	}

	/** Valeur (décodée) du segment {@code {nom}} du gabarit. */
	public String parametreChemin(String nom) {
		return parametresChemin.get(nom);
	}

	/** Première valeur du paramètre de requête, null s'il est absent. */
	public String parametre(String nom) {
		return parametres.get(nom);
	}

	/** En-tête (nom sans casse), null s'il est absent. */
	public String entete(String nom) {
		return entetes.getFirst(nom);
	}

	/** Corps brut (tableau vide sans corps). */
	public byte[] corps() {
		return corps;
	}

	/** Corps JSON lu en {@code type} ; null pour un corps vide. */
	public <T> T corps(Class<T> type) throws IOException {
		return corps.length == 0 ? null : ServeurRest.mapper().readValue(corps, type);
	}

	/** Corps JSON lu en type générique ; null pour un corps vide. */
	public <T> T corps(TypeReference<T> type) throws IOException {
		return corps.length == 0 ? null : ServeurRest.mapper().readValue(corps, type);
	}
}
