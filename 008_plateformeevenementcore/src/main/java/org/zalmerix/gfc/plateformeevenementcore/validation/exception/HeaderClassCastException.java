/*
 * Unchecked exception that carries only a message, with no cause.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.exception;

public class HeaderClassCastException extends RuntimeException {

	public HeaderClassCastException(String message) {
		super(message);
	}

}
