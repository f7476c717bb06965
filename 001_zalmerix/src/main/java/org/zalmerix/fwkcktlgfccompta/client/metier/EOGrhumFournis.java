/*
 * Business class for GrhumFournis; it adds no behaviour to _EOGrhumFournis.
 */
package org.zalmerix.fwkcktlgfccompta.client.metier;

/**
 * Entité « GrhumFournis ».
 */
public class EOGrhumFournis extends _EOGrhumFournis {

	private static final long serialVersionUID = 1L;
}
