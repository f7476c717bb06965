package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Compte du plan comptable d'un exercice.
 */
public class EOPlanComptableExer extends _EOPlanComptableExer {

	private static final long serialVersionUID = 1L;
}
