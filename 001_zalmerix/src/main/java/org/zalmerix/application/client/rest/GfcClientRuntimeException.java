package org.zalmerix.application.client.rest;

/**
 * Erreur d'un appel REST aux services GFC (statut hors 2xx, serveur injoignable...).
 */
public class GfcClientRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GfcClientRuntimeException(String message) {
		super(message);
	}
}
