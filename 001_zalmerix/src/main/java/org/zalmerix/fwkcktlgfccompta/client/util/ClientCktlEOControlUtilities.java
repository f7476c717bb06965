package org.zalmerix.fwkcktlgfccompta.client.util;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;

/**
 * Clés primaires des objets métier côté client, lues sur leur identifiant global.
 */
public final class ClientCktlEOControlUtilities {

	private ClientCktlEOControlUtilities() {
	}

	/**
	 * @return la valeur de la clé primaire (simple) de l'objet, null s'il n'est pas encore
	 *         enregistré.
	 */
	public static Object primaryKeyObjectForObject(EOEnterpriseObject eo) {
		EOGlobalID gid = eo.editingContext().globalIDForObject(eo);
		if (gid instanceof EOKeyGlobalID) {
			return ((EOKeyGlobalID) gid).keyValues()[0];
		}
		return null;
	}

	/**
	 * @return la clé primaire numérique de l'objet en Long, null s'il n'est pas encore enregistré.
	 */
	public static Long primaryKeyLongForObject(EOEnterpriseObject eo) {
		Object pk = primaryKeyObjectForObject(eo);
		return pk == null ? null : Long.valueOf(((Number) pk).longValue());
	}
}
