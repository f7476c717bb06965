/*
 * Adds nothing to _EOComptaTypeRetenue except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTypeRetenue ».
 */
public class EOComptaTypeRetenue extends _EOComptaTypeRetenue {

	private static final long serialVersionUID = 1L;
}
