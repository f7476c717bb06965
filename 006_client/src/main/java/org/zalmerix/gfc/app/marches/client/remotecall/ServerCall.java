/*
 * Base class for server call helpers; it holds the session key that subclasses put at the start of
 * their remote key paths.
 */
package org.zalmerix.gfc.app.marches.client.remotecall;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe mère handler un server call.
 * 
 */
public abstract class ServerCall {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerCall.class);

	public static final String SESSION_KEY = "session";


}
