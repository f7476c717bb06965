package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

/**
 * Données calculées par le serveur ("session.remoteDelegateData") : clés primaires, requêtes SQL, éditions.
 */
public class ServerCallData extends ServerCall {

	protected static String getRemoteKeyPath() {
		return SESSION_KEY + ".remoteDelegateData";
	}

	/** La clé primaire (attribut → valeur) d'un objet enregistré. */
	public static NSDictionary serverPrimaryKeyForObject(final EOEditingContext ec, final EOEnterpriseObject eo) {
		return (NSDictionary) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestPrimaryKeyForGlobalId", new Class[] { EOGlobalID.class }, new Object[] { ec.globalIDForObject(eo) }, false);
	}

	/** Les lignes (colonne → valeur) que rend la requête SQL exécutée par le serveur. */
	public static NSArray clientSideRequestSqlQuery(final EOEditingContext ec, final String sql) {
		return (NSArray) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestSqlQuery", new Class[] { String.class }, new Object[] { sql }, false);
	}

	/** Le PDF de l'état, rempli par la requête ou à défaut par le serveur, avec ses paramètres. */
	public static NSData clientSideRequestPrintAndWait(final EOEditingContext ec, final String jasperFileName, final String sqlQuery,
			final NSDictionary parametres) {
		return (NSData) ec.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(ec, getRemoteKeyPath(),
				"clientSideRequestPrintAndWait", new Class[] { String.class, String.class, NSDictionary.class },
				new Object[] { jasperFileName, sqlQuery, parametres }, false);
	}
}
