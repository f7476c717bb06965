package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Type d'état (VALIDE, ANNULE, OUI, NON...).
 */
public class EOTypeEtat extends _EOTypeEtat {

	private static final long serialVersionUID = 1L;
}
