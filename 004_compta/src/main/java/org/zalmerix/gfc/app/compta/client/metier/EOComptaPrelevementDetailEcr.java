/*
 * Adds nothing to _EOComptaPrelevementDetailEcr except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPrelevementDetailEcr ».
 */
public class EOComptaPrelevementDetailEcr extends _EOComptaPrelevementDetailEcr {

	private static final long serialVersionUID = 1L;
}
