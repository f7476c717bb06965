/*
 * Budget-entity type record; adds nothing beyond the serial version.
 */
package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Type d'entité budgétaire.
 */
public class EOTypeEntiteBudgetaire extends _EOTypeEntiteBudgetaire {

	private static final long serialVersionUID = 1L;
}
