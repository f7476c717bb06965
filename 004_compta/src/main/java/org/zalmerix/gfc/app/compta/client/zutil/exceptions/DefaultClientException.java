package org.zalmerix.gfc.app.compta.client.zutil.exceptions;

/**
 * Erreur côté client dont le message s'affiche tel quel à l'utilisateur.
 */
public class DefaultClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public DefaultClientException(String message) {
		super(message);
	}

	public DefaultClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
