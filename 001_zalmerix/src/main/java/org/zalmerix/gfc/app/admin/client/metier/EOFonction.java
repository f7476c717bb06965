package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Fonction (droit) d'une application.
 */
public class EOFonction extends _EOFonction {

	private static final long serialVersionUID = 1L;
}
