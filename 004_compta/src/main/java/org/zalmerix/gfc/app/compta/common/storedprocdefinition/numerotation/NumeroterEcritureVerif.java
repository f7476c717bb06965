/*
 * Holds the call name and the two input parameter names of the numeroter_ecriture_verif procedure
 * in numerotationObject, for code that calls it.
 */
package org.zalmerix.gfc.app.compta.common.storedprocdefinition.numerotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NumeroterEcritureVerif {

    private static final Logger LOGGER = LoggerFactory.getLogger(NumeroterEcritureVerif.class);

    public static final String NAME = "numerotationObject.numeroter_ecriture_verif";
    /**
     * These parameter names are the same strings as in NumeroterDemandeVersementVerif.
     */
    public static final String PARAM_COM_ORDRE = "05_comordre";
    public static final String PARAM_EXE_ORDRE = "10_exeordre";

}
