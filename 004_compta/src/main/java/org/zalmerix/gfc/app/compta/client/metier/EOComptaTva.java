/*
 * Adds nothing to _EOComptaTva except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTva ».
 */
public class EOComptaTva extends _EOComptaTva {

	private static final long serialVersionUID = 1L;
}
