package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Structure de l'annuaire.
 */
public class EOStructureUlr extends _EOStructureUlr {

	private static final long serialVersionUID = 1L;
}
