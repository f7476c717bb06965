package org.zalmerix.gfc.app.compta.client.metier.admin;

/**
 * Fonction (droit) d'une application ; fonIdInterne est l'identifiant d'action des menus.
 */
public class EOAdmFonction extends _EOAdmFonction {

	private static final long serialVersionUID = 1L;

	/** Types d'application (tyapId) des fonctions de la comptabilité et des recettes. */
	public static final Integer TYPE_APPLICATION_COMPTA = Integer.valueOf(2);
	public static final Integer TYPE_APPLICATION_RECETTES = Integer.valueOf(3);
}
