/*
 * Relays client requests to the server by invoking methods remotely on the session object.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

/**
 * Déporte les requetes du client vers le serveur.
 */
public class ServerProxy {

	private final static String CLIENT_SIDE_REQUEST_GET_JWT_SERVICES = "clientSideRequestGetJwtServices";

	private final static String SESSION_STR = "session";
	
	
	public static String clientSideRequestGetJwtServices(EOEditingContext ec, String login, Integer persId) {
		// The editing context's parent store must be an EODistributedObjectStore or the cast
		// fails; the class array must match the server method's parameter types.
		return (String) ((EODistributedObjectStore)ec.parentObjectStore()).
				invokeRemoteMethodWithKeyPath(ec, SESSION_STR, 
				CLIENT_SIDE_REQUEST_GET_JWT_SERVICES, new Class[] {String.class, Integer.class}, 
					new Object[] {login, persId}, false);
	}
	
	
}
