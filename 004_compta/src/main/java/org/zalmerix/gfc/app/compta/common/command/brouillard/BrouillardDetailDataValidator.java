/*
 * Validates draft accounting entry lines. Each line needs a label, a management code that is on
 * the allowed list when one is given, exactly one non-zero amount that is not negative, and an
 * account label. The whole list of lines must also balance. Every failure is sent to the inherited
 * notification handler as a message whose first argument is the line index. Only the
 * three-argument constructor sets the line list that the balance check iterates.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.AbstractValidator;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrouillardDetailDataValidator extends AbstractValidator<BrouillardDetailData> {
	private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailDataValidator.class);
	private static final String LIB_ERROR = "Ecriture n°{0} : Le libellé doit être renseigné";
	private static final String CODE_GES_ERROR = "Ecriture n°{0} : Le code gestion doit être renseigné";
	private static final String CODE_GES_NON_AUTORISE_ERROR = "Ecriture n°{0} : Vous ne pouvez pas utiliser le code gestion {1}";
	private static final String DEBIT_CREDIT_ERROR = "Ecriture n°{0} : Le débit ou le crédit doit être renseigné";
	private static final String DEBIT_NEGATIF_ERROR = "Ecriture n°{0} : Le débit sur le compte {1}, pour le code gestion {2}, de montant {3} ne peut pas être négatif. Veuillez saisir le montant positif au crédit";
	private static final String CREDIT_NEGATIF_ERROR = "Ecriture n°{0} : Le crédit sur le compte {1}, pour le code gestion {2}, de montant {3} ne peut pas être négatif. Veuillez saisir le montant positif au débit";
	/**
	 * The doubled apostrophe is needed because MessageFormat treats a single quote as a quoting
	 * character, so `''` prints one apostrophe.
	 */
	private static final String PCO_ERROR = "Ecriture n°{0} : L''imputation doit être renseignée";
	private static final String EQUILIBRE_DEBIT_CREDIT_ERROR = "La balance des débits crédits doit être équilibrée";

	/**
	 * When this is null the allowed-code check in verifCodeGes is skipped, and any non-empty code
	 * passes.
	 */
	private List<String> codesGestionAutorises;
	/**
	 * Set only by the three-argument constructor, and read only by isEquilibreDebitsCreditsValid.
	 */
	private List<BrouillardDetailEncaissementData> detailsBrouillard;

	public BrouillardDetailDataValidator(ValidationNotificationHandler aHandler, List<String> codesGestionAutorises) {
		super(aHandler);
		this.codesGestionAutorises = codesGestionAutorises;
	}

	public BrouillardDetailDataValidator(ValidationNotificationHandler aHandler, List<BrouillardDetailEncaissementData> detailsBrouillard, List<String> codesGestionAutorises) {
		super(aHandler);
		this.codesGestionAutorises = codesGestionAutorises;
		this.detailsBrouillard = detailsBrouillard;
	}

	/**
	 * Sums debits and credits over every line in the list, including lines flagged as deleted,
	 * with null counting as zero. The totals are compared through doubleValue, so scale alone does
	 * not cause a mismatch: debits 100.00 + 50 against a credit of 150 balance, even though
	 * BigDecimal.equals would reject 150.00 against 150.
	 */
	public boolean isEquilibreDebitsCreditsValid() {
		BigDecimal sommeDebits = BigDecimal.ZERO;
		BigDecimal sommeCredits = BigDecimal.ZERO;
		for (BrouillardDetailData detail : detailsBrouillard) {
			sommeCredits = sommeCredits.add(detail.getCredit() != null ? detail.getCredit() : BigDecimal.ZERO);
			sommeDebits = sommeDebits.add(detail.getDebit() != null ? detail.getDebit() : BigDecimal.ZERO);
		}
		if (sommeDebits.doubleValue() != sommeCredits.doubleValue()) {
			getNotificationHandler().handleError(EQUILIBRE_DEBIT_CREDIT_ERROR);
			return false;
		}
		return true;
	}

	/**
	 * Stops at the first line with a negative amount, so at most one sign error is reported per
	 * call.
	 */
	public boolean isValeursNonNegativesDebitsCreditsValid(List<BrouillardDetailComptaGeneraleRepresentation> details) {
		for (BrouillardDetailComptaGeneraleRepresentation detail : details) {
			if (!isValeursNonNegativesDebitCreditValid(detail.getDebit(), detail.getCredit(), detail.getIndex(), detail.getPcoNum(), detail.getGesCode())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEntityValid(BrouillardDetailData detail) {
		// A deleted line skips every check and returns true, whatever the handler already holds.
		if (detail.isSupprime()) {
			return true;
		}
		// All four checks run without short-circuiting, so every problem on the line is reported
		// in one pass.
		verifLib(detail);
		verifCodeGes(detail);
		verifDebitCredit(detail);
		verifPco(detail);
		// The result comes from the shared handler's state, not only from errors added during this
		// call.
		return !getNotificationHandler().hasError();
	}

	private void verifPco(BrouillardDetailData detail) {
		if (detail.getPcoLib() == null || detail.getPcoLib().isEmpty()) {
			getNotificationHandler().handleError(MessageFormat.format(PCO_ERROR, detail.getIndex()));
		}
	}

	private void verifDebitCredit(BrouillardDetailData detail) {
		boolean hasDebits = detail.getDebit() != null && detail.getDebit().compareTo(BigDecimal.ZERO) != 0;
		boolean hasCredits = detail.getCredit() != null && detail.getCredit().compareTo(BigDecimal.ZERO) != 0;
		// XOR requires exactly one non-zero amount. Debit 10 with a null credit passes. Debit 10
		// with credit 5, or both zero or null, is an error. The sign check runs only when exactly
		// one amount is set.
		boolean error = !(hasCredits ^ hasDebits);
		if (error) {
			getNotificationHandler().handleError(MessageFormat.format(DEBIT_CREDIT_ERROR, detail.getIndex()));
		} else {
			if (!isValeursNonNegativesDebitCreditValid(detail.getDebit(), detail.getCredit(), detail.getIndex(), detail.getPcoNum(), detail.getGesCode())) {
				return;
			}
		}
	}

	private void verifCodeGes(BrouillardDetailData detail) {
		if (detail.getGesCode() == null || detail.getGesCode().isEmpty()) {
			getNotificationHandler().handleError(MessageFormat.format(CODE_GES_ERROR, detail.getIndex()));
		}
		// An empty code passes the null test here, so it can raise both the missing-code and the
		// not-allowed error.
		if (codesGestionAutorises != null && detail.getGesCode() != null && !codesGestionAutorises.contains(detail.getGesCode())) {
			getNotificationHandler().handleError(MessageFormat.format(CODE_GES_NON_AUTORISE_ERROR, detail.getIndex(), detail.getGesCode()));
		}
	}

	private void verifLib(BrouillardDetailData detail) {
		if (detail.getLibelle() == null || detail.getLibelle().isEmpty()) {
			getNotificationHandler().handleError(MessageFormat.format(LIB_ERROR, detail.getIndex()));
		}
	}

	/**
	 * The debit is checked first, so when both amounts are negative only the debit error is
	 * reported.
	 */
	private boolean isValeursNonNegativesDebitCreditValid(BigDecimal debit, BigDecimal credit, Long index, String pcoNum, String gesCode) {
		if (debit != null && debit.compareTo(BigDecimal.ZERO) < 0) {
			getNotificationHandler().handleError(MessageFormat.format(DEBIT_NEGATIF_ERROR,
					index, pcoNum, gesCode, debit));
			return false;
		}
		if (credit != null && credit.compareTo(BigDecimal.ZERO) < 0) {
			getNotificationHandler().handleError(MessageFormat.format(CREDIT_NEGATIF_ERROR,
					index, pcoNum, gesCode, credit));
			return false;
		}
		return true;
	}
}
