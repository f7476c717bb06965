package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Limite d'un signataire pour une nature de dépenses : montant TTC maximal.
 */
public class EOEntiteBudgetaireSignataireNatdep extends _EOEntiteBudgetaireSignataireNatdep {

	private static final long serialVersionUID = 1L;
}
