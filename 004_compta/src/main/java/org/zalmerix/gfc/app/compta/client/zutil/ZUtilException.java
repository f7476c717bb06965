/*
 * Checked exception for these client utilities; its four constructors pass the message and cause
 * straight to Exception.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZUtilException extends Exception {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZUtilException.class);

	public ZUtilException() {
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
