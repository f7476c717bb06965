package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

/**
 * Paramètres et propriétés de l'application, lus sur le serveur ("session.remoteDelegateParam").
 */
public class ServerCallParam extends ServerCall {

	protected static String getRemoteKeyPath() {
		return SESSION_KEY + ".remoteDelegateParam";
	}

	/** Un paramètre fonctionnel (la clé porte l'exercice s'il en dépend). */
	public static String clientSideRequestGetGrhumParam(final EOEditingContext ec, final String paramKey) {
		return (String) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestGetGrhumParam", new Class[] { String.class }, new Object[] { paramKey }, false);
	}

	/** Une propriété de configuration de l'application. */
	public static String clientSideRequestGetAppProperty(final EOEditingContext ec, final String paramKey) {
		return (String) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestGetAppProperty", new Class[] { String.class }, new Object[] { paramKey }, false);
	}
}
