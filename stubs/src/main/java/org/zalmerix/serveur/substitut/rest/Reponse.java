/* Substitut : une réponse du serveur REST de substitution (remplace le côté serveur des services REST GFC, absents). */
package org.zalmerix.serveur.substitut.rest;

import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Réponse d'une route : statut, type, contenu et en-têtes. Les corps d'erreur ont les deux formes que
 * lit le filtre de réponse des clients : {@code GfcExceptionJsonBean} enveloppé sous sa racine, ou
 * {@code ErreurRepresentation} en snake_case.
 */
public final class Reponse {

	/** Racine du corps d'erreur : le nom simple de la classe lue avec UNWRAP_ROOT_VALUE par les clients. */
	private static final String RACINE_ERREUR = "GfcExceptionJsonBean";
	private static final String JSON = "application/json";

	private final int status;
	private final String type;
	private final byte[] contenu;
	private final Map<String, String> entetes = new LinkedHashMap<>();

	private Reponse(int status, String type, byte[] contenu) {
		this.status = status;
		this.type = type;
		this.contenu = contenu;
	}

	/** 200, l'objet en JSON. */
	public static Reponse json(Object objet) {
		return json(200, objet);
	}

	/** L'objet en JSON avec ce statut. */
	public static Reponse json(int status, Object objet) {
		try {
			return new Reponse(status, JSON, ServeurRest.mapper().writeValueAsBytes(objet));
		} catch (JsonProcessingException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 200, ces octets de ce type (un fichier : son nom va dans l'en-tête Content-Disposition). */
	public static Reponse octets(String type, byte[] contenu) {
		return new Reponse(200, type, contenu);
	}

	/** Ce statut, sans corps. */
	public static Reponse vide(int status) {
		return new Reponse(status, null, null);
	}

	/** Erreur : {@code {"GfcExceptionJsonBean":{"message":..., "stacktrace":""}}}. */
	public static Reponse erreur(int status, String message) {
		return erreur(status, message, "");
	}

	static Reponse erreur(int status, String message, String stacktrace) {
		Map<String, Object> bean = new LinkedHashMap<>();
		bean.put("message", message);
		bean.put("stacktrace", stacktrace);
		return json(status, Map.of(RACINE_ERREUR, bean));
	}

	/** Ajoute un en-tête (ex. {@code Content-Range: 0-19/53}) et rend cette réponse. */
	public Reponse avecEntete(String nom, String valeur) {
		entetes.put(nom, valeur);
		return this;
	}

	int status() {
		return status;
	}

	String type() {
		return type;
	}

	byte[] contenu() {
		return contenu;
	}

	Map<String, String> entetes() {
		return entetes;
	}
}
