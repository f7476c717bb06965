/*
 * Budget proxy holding a logger and the remote key path for budget calls, which points to
 * remoteCallBudget on the server session.
 */
package org.zalmerix.gfc.app.marches.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proxy pour les appels budget.
 *
 */
public class ServerProxyBudget {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerProxyBudget.class);
	private static final String KEY_PATH = "session.remoteCallBudget";
	
}
