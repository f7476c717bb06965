/*
 * Cheque brouillard entity that adds only a serialVersionUID to its superclass.
 */
package org.zalmerix.gfc.app.compta.client.metier;

public class EOComptaChequeBrouillard extends _EOComptaChequeBrouillard {

	private static final long serialVersionUID = 1L;
}
