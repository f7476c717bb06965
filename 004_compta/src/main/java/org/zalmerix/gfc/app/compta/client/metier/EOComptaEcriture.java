/*
 * Adds the valid and cancelled state values; line qualifiers compare an entry's state key against
 * the valid value.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Écriture comptable.
 */
public class EOComptaEcriture extends _EOComptaEcriture {

	private static final long serialVersionUID = 1L;

	public static final String ECR_ETAT_VALIDE = "VALIDE";
	public static final String ECR_ETAT_ANNULE = "ANNULE";
}
