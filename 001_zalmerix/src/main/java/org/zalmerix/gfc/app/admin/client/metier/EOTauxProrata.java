package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Taux de prorata de TVA.
 */
public class EOTauxProrata extends _EOTauxProrata {

	private static final long serialVersionUID = 1L;
}
