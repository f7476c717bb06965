/*
 * Checked exception that the factories throw to reject input, for example a null individual or an
 * existing signature; each constructor passes its arguments to Exception.
 */
package org.zalmerix.gfc.app.admin.client.factory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exception speciale levee par la factory.
 */
public class ZFactoryException extends Exception {

    private static final Logger LOGGER = LoggerFactory.getLogger(ZFactoryException.class);

	public ZFactoryException() {
	}

	public ZFactoryException(String message) {
		super(message);
	}

	public ZFactoryException(Throwable cause) {
		super(cause);
	}

	public ZFactoryException(String message, Throwable cause) {
		super(message, cause);
	}

}
