/*
 * Budget-entity signatory record; adds nothing to its generated base beyond the serial version.
 */
package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Signataire d'une entité budgétaire.
 */
public class EOEntiteBudgetaireSignataire extends _EOEntiteBudgetaireSignataire {

	private static final long serialVersionUID = 1L;
}
