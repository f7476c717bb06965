/*
 * Unchecked exception thrown by EventNormalizerHelper on failed version detection, payload
 * extraction, parsing or serialization.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.exception;

public class EventNormalizerException extends RuntimeException {

    public EventNormalizerException(String message) {
        super(message);
    }

    public EventNormalizerException(String message, Throwable cause) {
        super(message, cause);
    }

}
