/*
 * Cheque entity that adds nothing to _EOComptaCheque except a serialVersionUID.
 */
package org.zalmerix.gfc.app.compta.client.metier;

public class EOComptaCheque extends _EOComptaCheque {
	
	private static final long serialVersionUID = 1L;
}
