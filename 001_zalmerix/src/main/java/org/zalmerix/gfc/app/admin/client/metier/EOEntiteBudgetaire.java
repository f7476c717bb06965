package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Entité budgétaire (nœud de l'organigramme budgétaire).
 */
public class EOEntiteBudgetaire extends _EOEntiteBudgetaire {

	private static final long serialVersionUID = 1L;
}
