package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Taux de prorata d'une entité budgétaire sur un exercice (le premier a la priorité 0, les suivants 1).
 */
public class EOEntiteBudgetaireProrata extends _EOEntiteBudgetaireProrata {

	private static final long serialVersionUID = 1L;

	public static final Integer ORP_PRIORITE_0 = Integer.valueOf(0);
	public static final Integer ORP_PRIORITE_1 = Integer.valueOf(1);
}
