package org.zalmerix.gfc.app.compta.client.util;

/**
 * Libellés des énumérations côté client (lu par EnumToLibelleCommonService) : le nom de la constante en minuscules,
 * première lettre en majuscule, les « _ » en espaces (VISA_DROITS_UNIVERSITAIRES : « Visa droits universitaires »).
 */
public final class EnumToLibelleClientService {

	private EnumToLibelleClientService() {
	}

	public static String enumToLibelle(Enum<?> value) {
		String nom = value.name();
		return nom.charAt(0) + nom.substring(1).toLowerCase().replace('_', ' ');
	}
}
