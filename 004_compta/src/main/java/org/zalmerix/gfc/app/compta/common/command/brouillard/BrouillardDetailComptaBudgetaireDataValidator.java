/*
 * Base validator for budget-accounting draft lines. Lines marked as deleted pass without any
 * check. Other lines run doVerifs, which subclasses extend by calling super first. Errors go to
 * the shared notification handler rather than being thrown. Validity is then read back from that
 * handler.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import java.math.BigDecimal;
import java.text.MessageFormat;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.AbstractValidator;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.slf4j.LoggerFactory;

public abstract class BrouillardDetailComptaBudgetaireDataValidator extends AbstractValidator<BrouillardDetailComptaBudgetaireData> {

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaBudgetaireDataValidator.class);

    private static final String MSG_ERROR_INDEX = "L'index doit être renseigné sur tous les détails";
    /**
     * MessageFormat treats a single quote as an escape, so the doubled quote prints as one
     * apostrophe.
     */
    private static final String MSG_ERROR_EB = "N°{0} : L''entité budgétaire doit être renseignée";

    private static final String MSG_ERROR_DEBIT = "N°{0} : Le débit doit être renseigné";
    private static final String MSG_ERROR_CREDIT = "N°{0} : il est interdit de saisir un crédit";

    public BrouillardDetailComptaBudgetaireDataValidator(ValidationNotificationHandler aHandler) {
        super(aHandler);
    }

    /**
     * Deleted lines return true at once so they are never blocked by incomplete data. The result
     * is whatever the handler reports after the checks, not a flag kept here.
     */
    @Override
    public boolean isEntityValid(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.isSupprime()) {
            return true;
        }
        doVerifs(detail);
        return !getNotificationHandler().hasError();
    }

    /**
     * Base checks that every line needs: an index, then a budget entity; subclasses add their own
     * checks after these.
     */
    protected void doVerifs(BrouillardDetailComptaBudgetaireData detail) {
        verifIndex(detail);
        verifEb(detail);
    }

    /**
     * Requires a non-zero debit and a null or zero credit, reporting each problem on its own, so
     * one line can raise two errors. For example, debit 0.00 compares equal to ZERO and raises the
     * debit error; debit 100 with credit 5 raises only the credit error. compareTo is used so that
     * 0 and 0.00 count as the same.
     */
    protected void verif1Debit0Credit(BigDecimal debit, BigDecimal credit, Long index) {
        boolean hasDebits = debit != null && debit.compareTo(BigDecimal.ZERO) != 0;
        if (!hasDebits) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_DEBIT, index));
        }
        boolean hasCredits = credit != null && credit.compareTo(BigDecimal.ZERO) != 0;
        if (hasCredits) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_CREDIT, index));
        }
    }

    /**
     * The message has no line number because the index it would show is the missing value.
     */
    private void verifIndex(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getIndex() == null) {
            getNotificationHandler().handleError(MSG_ERROR_INDEX);
        }
    }

    /**
     * A missing index here shows as "null" in the formatted message.
     */
    private void verifEb(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getEbId() == null) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_EB, detail.getIndex()));
        }
    }


}
