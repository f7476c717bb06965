/*
 * Forwards the clientSideRequestIsFondationUniversitaire query, with an exercice, a utilisateur
 * and an email, to the server object at session.remoteDelegateReferentiel and returns its Boolean
 * reply.
 */
package org.zalmerix.gfc.app.compta.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

/**
 * Methodes generiques de buisness logic
 */
public class ServerCallReferentiel extends ServerCall {

    protected static String getRemoteKeyPath() {
        return "session.remoteDelegateReferentiel";
    }

    public static Boolean clientSideRequestIsFondationUniversitaire(EOEditingContext ec, EOEnterpriseObject exercice, EOEnterpriseObject utilisateur, String comPrincipalEmail) {
        EODistributedObjectStore store = (EODistributedObjectStore) ec.parentObjectStore();
        // Both enterprise objects are declared as EOEnterpriseObject in the signature whatever
        // their concrete entity; a null reply passes the cast and reaches the caller as null.
        return (Boolean) store.invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), "clientSideRequestIsFondationUniversitaire",
                new Class[] { EOEnterpriseObject.class, EOEnterpriseObject.class, String.class },
                new Object[] { exercice, utilisateur, comPrincipalEmail }, false);
    }

}
