package org.zalmerix.gfc.app.compta.client.exception;

/**
 * Refus d'une factory : l'objet n'est pas dans un état qui permet l'opération demandée.
 */
public class FactoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FactoryException(String message) {
		super(message);
	}
}
