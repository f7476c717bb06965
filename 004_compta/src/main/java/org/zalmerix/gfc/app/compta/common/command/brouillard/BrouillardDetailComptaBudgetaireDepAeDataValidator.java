/*
 * Validates expense lines on the AE amounts. It runs the index and budget-entity checks, then the
 * nature and destination checks, then requires a non-zero AE debit and no AE credit.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.slf4j.LoggerFactory;

public class BrouillardDetailComptaBudgetaireDepAeDataValidator extends BrouillardDetailComptaBudgetaireDepDataValidator {

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaBudgetaireDepAeDataValidator.class);

    public BrouillardDetailComptaBudgetaireDepAeDataValidator(ValidationNotificationHandler aHandler) {
        super(aHandler);
    }

    /**
     * Parent checks run first, so AE errors are reported after the structural ones.
     */
    @Override
    protected void doVerifs(BrouillardDetailComptaBudgetaireData detail) {
        super.doVerifs(detail);
        verif1Debit0Credit(detail.getAeDebit(), detail.getAeCredit(), detail.getIndex());


    }

}
