/*
 * Checked exception signalling a failed initialisation, carrying only its message.
 */
package org.zalmerix.zutil.client.exceptions;

/**
 * Erreur d'initialisation.
 */
public class InitException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitException(String message) {
		super(message);
	}
}
