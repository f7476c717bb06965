/*
 * Adds nothing to _EOComptaTypeOperation except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTypeOperation ».
 */
public class EOComptaTypeOperation extends _EOComptaTypeOperation {

	private static final long serialVersionUID = 1L;
}
