/*
 * Checked exception for refused changes to a revenue titre, with factory methods giving fixed
 * messages for a titre that is visé or cancelled.
 */
package org.zalmerix.gfc.app.compta.client.exception;

/**
 * Refus d'une opération sur un titre de recette.
 */
public class TitreExceptions extends Exception {

	private static final long serialVersionUID = 1L;

	public TitreExceptions(String message) {
		super(message);
	}

	public static TitreExceptions impossible_modifier_titre_vise() {
		return new TitreExceptions("Impossible de modifier un titre visé.");
	}

	public static TitreExceptions impossible_modifier_titre_annule() {
		return new TitreExceptions("Impossible de modifier un titre annulé.");
	}
}
