/*
 * Adds nothing to _EOComptaPlancoAmortissement except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPlancoAmortissement ».
 */
public class EOComptaPlancoAmortissement extends _EOComptaPlancoAmortissement {

	private static final long serialVersionUID = 1L;
}
