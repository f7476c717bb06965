package org.zalmerix.gfc.app.compta.client.zutil.exceptions;

/**
 * Action de l'utilisateur refusée (données absentes, droits insuffisants, échec du service
 * appelé) ; le message lui est destiné.
 */
public class UserActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserActionException(String message) {
		super(message);
	}

	public UserActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
