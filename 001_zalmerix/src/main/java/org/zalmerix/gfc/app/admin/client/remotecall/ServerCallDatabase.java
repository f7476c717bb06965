/*
 * Sends remote requests to the session's database delegate: queue a stored procedure as an
 * operation, drop pending operations, or revert the session's editing context on the server.
 */
package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSDictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerCallDatabase extends ServerCall {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServerCallDatabase.class);

    /**
     * Hides ServerCall's key path. An unqualified call from this class's own static methods
     * resolves to this version.
     */
    protected static String getRemoteKeyPath() {
        return SESSION_KEY + ".remoteDelegateDatabase";
    }

    public static void clientSideRequestAddStoredProcedureAsOperation(final EOEditingContext edc, final String id,
            final String pStoredProcedureName, final NSDictionary pParametres) throws Exception {

        // id, pStoredProcedureName and pParametres are sent in the order and with the types
        // declared in the Class array. Adding a parameter means changing both arrays together.
        edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestAddStoredProcedureAsOperation", new Class[] {
                        String.class, String.class, NSDictionary.class
                }, new Object[] {
                        id, pStoredProcedureName, pParametres
                }, false);
    }

    /**
     * Takes no arguments and returns nothing; any exception raised by the remote call propagates
     * to the caller.
     */
    public static void clientSideRequestCleanPendingOperation(final EOEditingContext edc) throws Exception {
        edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestCleanPendingOperation", new Class[] {}, new Object[] {}, false);
    }

    /**
     * Acts on the server session's editing context, not on the client editing context passed in,
     * which is only used to reach the object store.
     */
    public static void clientSideRequestRevertOnSessionEc(final EOEditingContext editingContext) {
        editingContext.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(editingContext, getRemoteKeyPath(),
                "clientSideRequestRevertOnSessionEc", new Class[] {}, new Object[] {}, false);

    }

}
