package org.zalmerix.fwkcktlgfccompta.client.metier;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;

/**
 * Exercice comptable. Son statut (exeStat) : O ouvert, C clos, P en préparation, R restreint ; un
 * exercice restreint est en période de dénouement jusqu'à sa date de fin de dénouement. Son type
 * (exeType) : C comptable, T de trésorerie.
 */
public class EOAdmExercice extends _EOAdmExercice {

	private static final long serialVersionUID = 1L;

	public static final String EXE_STAT_OUVERT = "O";
	public static final String EXE_STAT_CLOS = "C";
	public static final String EXE_STAT_PREPARATION = "P";
	public static final String EXE_STAT_RESTREINT = "R";

	public boolean estOuvert() {
		return EXE_STAT_OUVERT.equals(exeStat());
	}

	public boolean estClos() {
		return EXE_STAT_CLOS.equals(exeStat());
	}

	public boolean estPreparation() {
		return EXE_STAT_PREPARATION.equals(exeStat());
	}

	public boolean estRestreint() {
		return EXE_STAT_RESTREINT.equals(exeStat());
	}

	/**
	 * @return la date de fin de la période de dénouement, null si l'exercice n'en a pas.
	 */
	public CktlGFCDate getDateFinDenoue() {
		return exeDateFinDenouement() == null ? null : new CktlGFCDate(exeDateFinDenouement());
	}

	/**
	 * @return vrai si la date tombe après la fin de l'année de l'exercice et au plus tard le jour de
	 *         fin du dénouement.
	 */
	public boolean estEnPeriodeDeDenouement(CktlGFCDate date) {
		return getDateFinDenoue() != null && date.getDate().withTimeAtStartOfDay().isAfter(CktlGFCDate.dernierJourAnnee(exeExercice()).getDate().withTimeAtStartOfDay())
				&& !date.getDate().withTimeAtStartOfDay().isAfter(getDateFinDenoue().getDate().withTimeAtStartOfDay());
	}

	/**
	 * @return l'exercice de l'année précédente, null s'il n'existe pas.
	 */
	public EOAdmExercice getPrevEOAdmExercice() {
		return fetchByKeyValue(editingContext(), EXE_EXERCICE_KEY, Integer.valueOf(exeExercice().intValue() - 1));
	}

	public EOAdmExercice getPrevEOExercice() {
		return getPrevEOAdmExercice();
	}

	/**
	 * @return l'exercice de l'année suivante, null s'il n'existe pas.
	 */
	public EOAdmExercice getNextEOExercice() {
		return fetchByKeyValue(editingContext(), EXE_EXERCICE_KEY, Integer.valueOf(exeExercice().intValue() + 1));
	}
}
