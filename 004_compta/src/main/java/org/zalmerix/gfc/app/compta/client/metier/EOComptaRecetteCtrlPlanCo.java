/*
 * Adds nothing to _EOComptaRecetteCtrlPlanCo except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaRecetteCtrlPlanCo ».
 */
public class EOComptaRecetteCtrlPlanCo extends _EOComptaRecetteCtrlPlanCo {

	private static final long serialVersionUID = 1L;
}
