package org.zalmerix.zutil.client.exceptions;

/**
 * Erreur du client montrée à l'utilisateur, avec le détail éventuel des erreurs rencontrées.
 */
public class DefaultClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public DefaultClientException(String message) {
		super(message);
	}

	public DefaultClientException(String message, String[] erreurs) {
		super(message + " : " + String.join(", ", erreurs));
	}
}
