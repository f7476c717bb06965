/* Substitut : remplace l'interface NSValidation des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

/** Porte l'exception de validation. */
public interface NSValidation {

	/** Refus d'une validation (non vérifiée). */
	class ValidationException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public ValidationException(String message) {
			super(message);
		}
	}
}
