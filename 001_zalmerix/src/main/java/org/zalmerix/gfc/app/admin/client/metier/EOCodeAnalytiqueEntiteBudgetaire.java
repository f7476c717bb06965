package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Entité budgétaire affectée à un code analytique.
 */
public class EOCodeAnalytiqueEntiteBudgetaire extends _EOCodeAnalytiqueEntiteBudgetaire {

	private static final long serialVersionUID = 1L;
}
