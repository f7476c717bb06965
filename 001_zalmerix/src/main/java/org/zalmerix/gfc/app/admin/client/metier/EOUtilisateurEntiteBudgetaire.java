package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Entité budgétaire accordée à un utilisateur.
 */
public class EOUtilisateurEntiteBudgetaire extends _EOUtilisateurEntiteBudgetaire {

	private static final long serialVersionUID = 1L;
}
