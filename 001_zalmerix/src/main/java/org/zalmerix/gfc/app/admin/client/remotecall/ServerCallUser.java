package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

/**
 * L'utilisateur connecté et les utilisateurs connectés ("session.remoteDelegateUser").
 */
public class ServerCallUser extends ServerCall {

	protected static String getRemoteKeyPath() {
		return SESSION_KEY + ".remoteDelegateUser";
	}

	/** L'utilisateur de la session : login, utlOrdre, persId, nom et prénom. */
	public static NSDictionary clientSideRequestGetUserInfos(final EOEditingContext ec) {
		return (NSDictionary) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestGetUserInfos", new Class[] {}, new Object[] {}, false);
	}

	/** Un dictionnaire par utilisateur connecté (login, nom et prénom, date de connexion). */
	public static NSArray clientSideRequestGetConnectedUsers(final EOEditingContext ec) {
		return (NSArray) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestGetConnectedUsers", new Class[] {}, new Object[] {}, false);
	}
}
