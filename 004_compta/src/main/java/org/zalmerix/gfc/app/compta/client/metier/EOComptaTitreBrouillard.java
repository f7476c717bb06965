package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

/**
 * Ligne de brouillard d'un titre : un montant au débit ou au crédit d'un compte, sur un code
 * gestion.
 */
public class EOComptaTitreBrouillard extends _EOComptaTitreBrouillard {

	private static final long serialVersionUID = 1L;

	public static final String SENS_DEBIT = "D";
	public static final String SENS_CREDIT = "C";

	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		super.validateForInsert();
	}

	@Override
	public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		super.validateForUpdate();
	}

	/**
	 * Compte, code gestion, sens (D ou C) et montant positif sont obligatoires.
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {
		if (planComptable() == null) {
			throw new NSValidation.ValidationException("Le compte de la ligne de brouillard est obligatoire.");
		}
		if (gestion() == null) {
			throw new NSValidation.ValidationException("Le code gestion de la ligne de brouillard est obligatoire.");
		}
		if (!SENS_DEBIT.equals(tibSens()) && !SENS_CREDIT.equals(tibSens())) {
			throw new NSValidation.ValidationException("Le sens de la ligne de brouillard doit être D ou C.");
		}
		if (tibMontant() == null || tibMontant().compareTo(BigDecimal.ZERO) < 0) {
			throw new NSValidation.ValidationException("Le montant de la ligne de brouillard doit être positif.");
		}
	}
}
