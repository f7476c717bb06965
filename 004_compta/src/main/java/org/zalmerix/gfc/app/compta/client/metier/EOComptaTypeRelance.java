/*
 * Adds nothing to _EOComptaTypeRelance except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTypeRelance ».
 */
public class EOComptaTypeRelance extends _EOComptaTypeRelance {

	private static final long serialVersionUID = 1L;
}
