/*
 * Holds the call name and the two input parameter names of the numeroter_dver_verif procedure in
 * numerotationObject, for code that calls it.
 */
package org.zalmerix.gfc.app.compta.common.storedprocdefinition.numerotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NumeroterDemandeVersementVerif {

    private static final Logger LOGGER = LoggerFactory.getLogger(NumeroterDemandeVersementVerif.class);

    /**
     * The qualified procedure name that callers pass when they run this check.
     */
    public static final String NAME = "numerotationObject.numeroter_dver_verif";
    public static final String PARAM_COM_ORDRE = "05_comordre";
    public static final String PARAM_EXE_ORDRE = "10_exeordre";

}
