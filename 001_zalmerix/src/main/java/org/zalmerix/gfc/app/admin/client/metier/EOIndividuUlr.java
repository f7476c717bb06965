/*
 * Directory person record with a display name built from two of its fields.
 */
package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Individu de l'annuaire.
 */
public class EOIndividuUlr extends _EOIndividuUlr {

	private static final long serialVersionUID = 1L;

	/**
	 * Joins usual name and first name with one space; a null part shows as "null".
	 */
	public String getNomAndPrenom() {
		return nomUsuel() + " " + prenom();
	}
}
