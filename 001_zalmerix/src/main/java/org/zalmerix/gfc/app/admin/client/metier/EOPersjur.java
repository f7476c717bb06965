package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Personne juridique, nœud de l'arbre des personnes juridiques.
 */
public class EOPersjur extends _EOPersjur {

	private static final long serialVersionUID = 1L;
}
