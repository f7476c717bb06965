/*
 * Client-side wrappers that forward database requests to the server object at
 * session.remoteDelegateDatabase through the editing context's distributed parent store. Each call
 * blocks on the remote invocation and returns nothing, so failures surface only as exceptions.
 */
package org.zalmerix.gfc.app.compta.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSDictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Methodes generiques de buisness logic */
@SuppressWarnings("unchecked")
public class ServerCallDatabase extends ServerCall {
	private final static Logger LOGGER = LoggerFactory.getLogger(ServerCallDatabase.class);

	/**
	 * Static, so the calls below bind to this key path and not to any key path ServerCall may
	 * define.
	 */
	protected static String getRemoteKeyPath() {
		return "session.remoteDelegateDatabase";
	}

	public static void clientSideRequestAddStoredProcedureAsOperation(EOEditingContext ec, String ecIdentifier, String storedProcedureNameInModel, NSDictionary parameterDictionary) throws Exception {
		EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
		// The three Class entries give the server-side method signature used for the lookup and
		// line up one-to-one with the argument array, so reordering either array breaks the call.
		store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestAddStoredProcedureAsOperation",
				new Class[] { String.class, String.class, NSDictionary.class },
				new Object[] { ecIdentifier, storedProcedureNameInModel, parameterDictionary }, false);
	}

	public static void clientSideRequestCleanPendingOperation(EOEditingContext ec) throws Exception {
		EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
		// The empty Class and Object arrays select the server method that takes no arguments.
		store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestCleanPendingOperation", new Class[] {}, new Object[] {}, false);
	}

	public static void clientSideRequestRevertOnSessionEc(EOEditingContext ec) {
		EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
		// Unlike the two methods above, this one declares no checked exception.
		store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestRevertOnSessionEc", new Class[] {}, new Object[] {}, false);
	}
}
