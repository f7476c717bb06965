/*
 * Adds one display name to the inherited ComptaPersonne entity.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPersonne ».
 */
public class EOComptaPersonne extends _EOComptaPersonne {

	private static final long serialVersionUID = 1L;

	/**
	 * @return « nom prénom ».
	 */
	public String getNomAndPrenom() {
		// When persLc is null, only persLibelle is returned, with no trailing space.
		return persLibelle() + (persLc() == null ? "" : " " + persLc());
	}
}
