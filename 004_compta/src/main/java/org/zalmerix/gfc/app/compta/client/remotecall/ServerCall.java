package org.zalmerix.gfc.app.compta.client.remotecall;

/**
 * Base des appels de méthodes du serveur : chaque sous-classe donne, par sa méthode statique
 * getRemoteKeyPath, le chemin de clés de l'objet serveur qui les reçoit.
 */
public abstract class ServerCall {

	/** Chemin de la session dans les appels au serveur. */
	public static final String SESSION_KEY = "session";

	protected ServerCall() {
	}

	protected static String getRemoteKeyPath() {
		return SESSION_KEY;
	}
}
