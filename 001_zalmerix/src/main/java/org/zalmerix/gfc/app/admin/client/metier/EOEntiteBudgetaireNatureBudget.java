package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Nature de budget d'une entité budgétaire.
 */
public class EOEntiteBudgetaireNatureBudget extends _EOEntiteBudgetaireNatureBudget {

	private static final long serialVersionUID = 1L;
}
