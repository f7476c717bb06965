/*
 * Adds nothing to _EOFournis apart from its serial version number.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOFournis extends _EOFournis {
	private static final long serialVersionUID = 1L;
}
