/*
 * Static client-side calls that run parameter methods on the server. Each one passes a method
 * name, its parameter types and its arguments through the editing context's parent object store to
 * the object at the key path "session.remoteDelegateParam", then casts the returned value. The
 * parent object store must be an EODistributedObjectStore, or the cast throws ClassCastException.
 */
package org.zalmerix.gfc.app.marches.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSDictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Appels serveurs pour les parametres des marchés.
 * 
 */
public class ServerCallParam extends ServerCall {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerCallParam.class);

	private static final String REMOTE_DELEGATE_KEY = "remoteDelegateParam";

	private static final String CLIENTSIDEREQUESTGETGRHUMPARAM_NAME = "clientSideRequestGetGrhumParam";
	private static final String CLIENTSIDEREQUESTGETAPPPARAMETRES_NAME = "clientSideRequestGetAppParametres";
	private static final String CLIENTSIDEREQUESTGETAPPPROPERTY_NAME = "clientSideRequestGetAppProperty";
	private static final String CLIENTSIDEREQUESTSETGRHUMPARAM_NAME = "clientSideRequestSetGrhumParam";

	/**
	 * Sends a key, a value and an exercice to the server; the call's return value is discarded.
	 */
	public static void clientSideRequestSetGrhumParam(final EOEditingContext ec, final String paramKey, final String paramValue, final Integer exercice) {
		((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), CLIENTSIDEREQUESTSETGRHUMPARAM_NAME,
				new Class[] { String.class, String.class, Integer.class }, new Object[] { paramKey, paramValue, exercice }, false);
	}

	/**
	 * Reads the server value for a key and exercice, cast to String.
	 */
	public static String clientSideRequestGetGrhumParam(final EOEditingContext ec, final String paramKey, final Integer exercice) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), CLIENTSIDEREQUESTGETGRHUMPARAM_NAME,
				new Class[] { String.class, Integer.class }, new Object[] { paramKey, exercice }, false);
	}

	/**
	 * Takes no arguments and returns the server result as a dictionary.
	 */
	public static NSDictionary clientSideRequestGetAppParametres(final EOEditingContext ec) {
		return (NSDictionary) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), CLIENTSIDEREQUESTGETAPPPARAMETRES_NAME,
				new Class[] {}, new Object[] {}, false);
	}

	/**
	 * Looks up one property by key; the server result is cast to String.
	 */
	public static String clientSideRequestGetAppProperty(final EOEditingContext ec, final String paramKey) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(), CLIENTSIDEREQUESTGETAPPPROPERTY_NAME,
				new Class[] { String.class }, new Object[] { paramKey }, false);
	}


	/**
	 * Joins the inherited session key and the delegate key, giving "session.remoteDelegateParam".
	 */
	protected static String getRemoteKeyPath() {
		return SESSION_KEY + "." + REMOTE_DELEGATE_KEY;
	}

}
