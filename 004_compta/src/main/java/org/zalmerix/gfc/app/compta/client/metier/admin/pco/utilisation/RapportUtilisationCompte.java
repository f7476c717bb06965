/*
 * Immutable report tying an exercise and an account number to the list of parameter usages found
 * for that account.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation;

import java.util.Collections;
import java.util.List;

/**
 * Utilisations d'un compte d'un exercice dans les paramètres.
 */
public class RapportUtilisationCompte {

	private final Integer exercice;
	private final String pcoNum;
	private final List<UtilisationCompteDto> utilisations;

	public RapportUtilisationCompte(Integer exercice, String pcoNum, List<UtilisationCompteDto> utilisations) {
		this.exercice = exercice;
		this.pcoNum = pcoNum;
		// A null list becomes an empty list, so utilisations() and aucuneUtilisation() never meet
		// null. A non-null list is kept as given.
		this.utilisations = utilisations == null ? Collections.emptyList() : utilisations;
	}

	public Integer exercice() {
		return exercice;
	}

	public String pcoNum() {
		return pcoNum;
	}

	public List<UtilisationCompteDto> utilisations() {
		return utilisations;
	}

	/**
	 * True when the search found nothing, including when null was passed.
	 */
	public boolean aucuneUtilisation() {
		return utilisations.isEmpty();
	}
}
