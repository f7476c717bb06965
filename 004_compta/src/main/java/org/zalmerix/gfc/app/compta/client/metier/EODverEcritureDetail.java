/*
 * Adds nothing to _EODverEcritureDetail except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « DverEcritureDetail ».
 */
public class EODverEcritureDetail extends _EODverEcritureDetail {

	private static final long serialVersionUID = 1L;
}
