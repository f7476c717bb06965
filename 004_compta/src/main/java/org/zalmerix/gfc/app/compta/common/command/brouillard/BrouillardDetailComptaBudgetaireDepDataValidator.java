/*
 * Shared validator for expense lines, sitting between the base checks and the AE or CP amount
 * checks. It adds the rule that an expense nature and an expense destination must both be set.
 * Each missing value is reported against the line's index through the shared handler.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import java.text.MessageFormat;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.slf4j.LoggerFactory;

public abstract class BrouillardDetailComptaBudgetaireDepDataValidator extends BrouillardDetailComptaBudgetaireDataValidator {

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaBudgetaireDepDataValidator.class);

    private static final String MSG_ERROR_DEP_NATURE = "N°{0} : La nature de dépense doit être renseignée";
    private static final String MSG_ERROR_DEP_DESTINATION = "N°{0} : La destination de dépense doit être renseignée";


    public BrouillardDetailComptaBudgetaireDepDataValidator(ValidationNotificationHandler aHandler) {
        super(aHandler);
    }

    /**
     * The base index and budget-entity checks run first, then nature and destination. Subclasses
     * call this before their amount checks, so errors accumulate in that fixed order.
     */
    @Override
    protected void doVerifs(BrouillardDetailComptaBudgetaireData detail) {
        super.doVerifs(detail);
        verifNatureDep(detail);
        verifDestinationDep(detail);

    }

    /**
     * A null nature id is the only case reported here.
     */
    private void verifNatureDep(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getNatureDepId() == null) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_DEP_NATURE, detail.getIndex()));
        }
    }

    /**
     * A null destination id is reported on its own, even when the nature is also missing.
     */
    private void verifDestinationDep(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getDestinationDepId() == null) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_DEP_DESTINATION, detail.getIndex()));
        }
    }


}
