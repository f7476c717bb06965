/*
 * Turns an enum value into a label by reflectively calling a static enumToLibelle(Enum) method. It
 * looks up the server class first, then the client class, and falls back to the enum's toString()
 * on any failure.
 */
package org.zalmerix.gfc.app.compta.common.util;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnumToLibelleCommonService {

	private final static Logger LOGGER = LoggerFactory.getLogger(EnumToLibelleCommonService.class);

	private static final String SERVER_IMPL = "org.zalmerix.gfc.app.compta.serveur.util.EnumToLibelleService";
	private static final String CLIENT_IMPL = "org.zalmerix.gfc.app.compta.client.util.EnumToLibelleClientService";

	private EnumToLibelleCommonService() {
	}

	public static String enumToLibelle(Enum<?> value) {
		try {
			// Pilotage par classpath
			Class<?> service = null;
			try {
				service = Class.forName(SERVER_IMPL);
			} catch (ClassNotFoundException ce) {
				service = Class.forName(CLIENT_IMPL);
			}
			Method m = service.getMethod("enumToLibelle", new Class<?>[] {Enum.class});
			// The null target requires the looked-up method to be static.
			return (String) m.invoke(null, new Object[] {value});
		} catch (Exception e) {
			return value.toString();
		}
	}

}
