/*
 * Lets a client ask the server for its version string and whether it runs in development mode.
 * Each static method casts the editing context's parent store to EODistributedObjectStore and
 * calls a no-argument method on the server object at the key path from getRemoteKeyPath, then
 * casts the reply.
 */
package org.zalmerix.gfc.app.compta.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Methodes generiques de buisness logic
 */
@SuppressWarnings("unchecked")
public class CktlServerInvoke {
    public CktlServerInvoke() {
        super();
    }

    private final static Logger LOGGER = LoggerFactory.getLogger(CktlServerInvoke.class);

    /**
     * Static, so calls made inside this class always use this key path; a same-named method in
     * another class hides it rather than overriding it.
     */
    protected static String getRemoteKeyPath() {
        return "session.cktlClientInvocation";
    }

    /** retourne la version du serveur */
    public static String clientSideRequestGetVersionFromJar(EOEditingContext ec) {
        // ec must have an EODistributedObjectStore as its parent store, or this cast throws
        // ClassCastException.
        EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
        return (String) store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestGetVersionFromJar", new Class[] {}, new Object[] {}, false);
    }

    public static Boolean clientSideRequestIsDevelopmentMode(EOEditingContext ec) {
        EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
        return (Boolean) store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestIsDevelopmentMode", new Class[] {}, new Object[] {}, false);
    }

}
