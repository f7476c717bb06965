package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Taux de prorata d'une entité budgétaire.
 */
public class EOEntiteBudgetaireProrata extends _EOEntiteBudgetaireProrata {

	private static final long serialVersionUID = 1L;
}
