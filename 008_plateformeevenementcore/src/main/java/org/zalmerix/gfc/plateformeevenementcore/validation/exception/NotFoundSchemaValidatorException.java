/*
 * Unchecked exception with a message only; it has no constructor for a cause.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.exception;

public class NotFoundSchemaValidatorException extends RuntimeException {

    public NotFoundSchemaValidatorException(String message) {
        super(message);
    }

}
