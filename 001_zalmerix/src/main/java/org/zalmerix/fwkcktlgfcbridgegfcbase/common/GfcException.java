/*
 * Unchecked exception for GFC business errors, so callers need not declare it; its four
 * constructors only pass the message and the cause on to RuntimeException.
 */
package org.zalmerix.fwkcktlgfcbridgegfcbase.common;

/**
 * Erreur fonctionnelle GFC (non vérifiée).
 */
public class GfcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GfcException() {
		super();
	}

	public GfcException(String message) {
		super(message);
	}

	public GfcException(Throwable cause) {
		super(cause);
	}

	public GfcException(String message, Throwable cause) {
		super(message, cause);
	}
}
