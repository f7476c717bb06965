/*
 * Exception type for the finders package that adds no behaviour of its own and passes either a
 * method name with an error list or a plain message to DefaultClientException.
 */
package org.zalmerix.gfc.app.admin.client.finders;

import org.zalmerix.zutil.client.exceptions.DefaultClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZFinderException extends DefaultClientException {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZFinderException.class);
	
	public ZFinderException(String methodeName, String[] errors) {
		super(methodeName, errors);
	}

	public ZFinderException(String message) {
		super(message);
	}

}
