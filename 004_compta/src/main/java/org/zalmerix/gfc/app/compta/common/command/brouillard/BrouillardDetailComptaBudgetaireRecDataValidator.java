/*
 * Checks one receipt-side ("Rec") budget accounting draft detail line: it runs the parent class's
 * checks first, then requires a receipt nature id, an origin id and a non-empty section code, and
 * finally passes the receipt debit and credit amounts to the parent's `verif1Debit0Credit`. Each
 * failed check sends a message through the notification handler given to the constructor. Each
 * message is tagged with the line's index.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import java.text.MessageFormat;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrouillardDetailComptaBudgetaireRecDataValidator extends BrouillardDetailComptaBudgetaireDataValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardDetailComptaBudgetaireRecDataValidator.class);

    private static final String MSG_ERROR_REC_NATURE = "N°{0} : La nature de recette doit être renseignée";
    /**
     * The doubled apostrophe is MessageFormat escaping; it prints as a single quote, whereas a
     * lone quote would start a quoted section and suppress the {0} substitution.
     */
    private static final String MSG_ERROR_REC_ORIGINE = "N°{0} : L''orgine de recette doit être renseignée";
    private static final String MSG_ERROR_REC_SECTION = "N°{0} : La section de recette doit être renseignée";

    public BrouillardDetailComptaBudgetaireRecDataValidator(ValidationNotificationHandler aHandler) {
        super(aHandler);
    }

    @Override
    protected void doVerifs(BrouillardDetailComptaBudgetaireData detail) {
        // The inherited checks run first, so their messages come before the receipt-specific ones.
        super.doVerifs(detail);
        verifNatureRec(detail);
        verifOrigineRec(detail);
        verifSectionRec(detail);
        // The receipt-side amounts and the line index are handed to the inherited check, which
        // reports against the same index as the messages above.
        verif1Debit0Credit(detail.getRecDebit(), detail.getRecCredit(), detail.getIndex());
    }

    private void verifNatureRec(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getNatureRecId() == null) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_REC_NATURE, detail.getIndex()));
        }
    }

    private void verifOrigineRec(BrouillardDetailComptaBudgetaireData detail) {
        if (detail.getOrigineRecId() == null) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_REC_ORIGINE, detail.getIndex()));
        }
    }

    private void verifSectionRec(BrouillardDetailComptaBudgetaireData detail) {
        // The section is a code string, so an empty value is rejected as well as null, unlike the
        // two id checks above.
        if (detail.getSectionRecCode() == null || detail.getSectionRecCode().isEmpty()) {
            getNotificationHandler().handleError(MessageFormat.format(MSG_ERROR_REC_SECTION, detail.getIndex()));
        }
    }
}
