package org.zalmerix.gfc.app.compta.client.zutil.exceptions;

/**
 * Données saisies ou lues qui ne respectent pas une règle de gestion ; le message est destiné à
 * l'utilisateur.
 */
public class DataCheckException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataCheckException(String message) {
		super(message);
	}

	public DataCheckException(String message, Throwable cause) {
		super(message, cause);
	}
}
