/*
 * Groups the int codes for how lines of a transfer file are merged: 0 means no grouping, 1 groups
 * by RIB, 2 groups by invoice number.
 */
package org.zalmerix.gfc.app.compta.common.sepa;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OptionsRegroupementLigneFichierVirement {
    private static final Logger LOGGER = LoggerFactory.getLogger(OptionsRegroupementLigneFichierVirement.class);
    /**
     * The three codes 0, 1 and 2 are distinct, so a stored code maps back to exactly one option.
     */
    public static final int OPTION_REGROUPEMENT_LIGNES_SANS = 0;
    public static final int OPTION_REGROUPEMENT_LIGNES_RIB = 1;
    public static final int OPTION_REGROUPEMENT_LIGNES_NO_FACTURE = 2;
}
