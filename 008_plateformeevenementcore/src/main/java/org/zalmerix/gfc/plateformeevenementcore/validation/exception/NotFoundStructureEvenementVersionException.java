/*
 * Unchecked exception with a message only; it has no constructor for a cause.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.exception;

public class NotFoundStructureEvenementVersionException extends RuntimeException {

	public NotFoundStructureEvenementVersionException(String message) {
		super(message);
	}

}
