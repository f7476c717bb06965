package org.zalmerix.zutil.client.exceptions;

/**
 * Donnée saisie refusée par un contrôle.
 */
public class DataCheckException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataCheckException(String message) {
		super(message);
	}
}
