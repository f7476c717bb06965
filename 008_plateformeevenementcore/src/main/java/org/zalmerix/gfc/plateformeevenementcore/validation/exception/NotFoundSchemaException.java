/*
 * Unchecked exception that carries only a message, with no cause.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.exception;

public class NotFoundSchemaException extends RuntimeException {

    public NotFoundSchemaException(String message) {
        super(message);
    }

}
