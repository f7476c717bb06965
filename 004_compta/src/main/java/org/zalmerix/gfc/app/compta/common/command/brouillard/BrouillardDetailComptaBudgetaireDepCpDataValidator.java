/*
 * Validates expense lines on the CP amounts. It runs the index, budget-entity, nature and
 * destination checks inherited from its parents. It then requires a non-zero CP debit and forbids
 * a CP credit.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.slf4j.LoggerFactory;

public class BrouillardDetailComptaBudgetaireDepCpDataValidator extends BrouillardDetailComptaBudgetaireDepDataValidator {

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaBudgetaireDepCpDataValidator.class);

    public BrouillardDetailComptaBudgetaireDepCpDataValidator(ValidationNotificationHandler aHandler) {
        super(aHandler);
    }

    /**
     * Same order as the AE variant, with the CP debit and credit pair checked instead.
     */
    @Override
    protected void doVerifs(BrouillardDetailComptaBudgetaireData detail) {
        super.doVerifs(detail);
        verif1Debit0Credit(detail.getCpDebit(), detail.getCpCredit(), detail.getIndex());


    }

}
