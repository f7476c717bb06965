/*
 * Adds nothing to _EOComptaTypeVirement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaTypeVirement ».
 */
public class EOComptaTypeVirement extends _EOComptaTypeVirement {

	private static final long serialVersionUID = 1L;
}
