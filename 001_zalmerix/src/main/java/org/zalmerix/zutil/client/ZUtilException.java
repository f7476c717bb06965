/*
 * Checked exception for the utility classes, with the four standard constructors that pass a
 * message, a cause, both or neither to Exception.
 */
package org.zalmerix.zutil.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion d'une exception pour les utilitaires.
 */
public class ZUtilException extends Exception {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZUtilException.class);

	public ZUtilException() {
		super();
	}

	public ZUtilException(String message) {
		super(message);
	}

	public ZUtilException(Throwable cause) {
		super(cause);
	}

	public ZUtilException(String message, Throwable cause) {
		super(message, cause);
	}
}
