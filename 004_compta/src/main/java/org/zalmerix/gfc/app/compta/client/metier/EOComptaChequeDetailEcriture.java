/*
 * Cheque detail-entry entity that adds only a serialVersionUID to its superclass.
 */
package org.zalmerix.gfc.app.compta.client.metier;

public class EOComptaChequeDetailEcriture extends _EOComptaChequeDetailEcriture {

	private static final long serialVersionUID = 1L;
}
