/*
 * Base for client calls that run a named method on a server-side object through the editing
 * context's EODistributedObjectStore. Every call is addressed by a key path that starts at the
 * session.
 */
package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ServerCall {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServerCall.class);

    /** Chemin de la valeur session dans l'appele des methodes au serveur */
    public static final String SESSION_KEY = "session";

    /**
     * Subclasses declare their own static getRemoteKeyPath, which hides this one rather than
     * overriding it. The two methods below therefore always target "session.cktlClientInvocation",
     * even when called through a subclass name.
     */
    protected static String getRemoteKeyPath() {
        return SESSION_KEY + ".cktlClientInvocation";
    }

    /**
     * The call takes no arguments. The final false tells the store not to push the context's
     * pending changes with it, and the reply is cast to String.
     */
    public static String clientSideRequestGetVersionFromJar(final EOEditingContext edc) {
        return (String) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestGetVersionFromJar", new Class[] {}, new Object[] {}, false);
    }

    public static Boolean clientSideRequestIsDevelopmentMode(final EOEditingContext edc) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestIsDevelopmentMode", new Class[] {}, new Object[] {}, false);
    }

}
