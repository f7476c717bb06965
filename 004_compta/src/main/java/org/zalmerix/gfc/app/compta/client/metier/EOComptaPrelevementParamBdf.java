/*
 * Adds nothing to _EOComptaPrelevementParamBdf except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPrelevementParamBdf ».
 */
public class EOComptaPrelevementParamBdf extends _EOComptaPrelevementParamBdf {

	private static final long serialVersionUID = 1L;
}
