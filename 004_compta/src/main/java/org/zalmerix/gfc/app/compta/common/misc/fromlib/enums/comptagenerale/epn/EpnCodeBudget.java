/*
 * Holds a budget code and its label for display, with one constant for "all budgets" and one for
 * the principal budget.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class EpnCodeBudget {

    public static final EpnCodeBudget CONST_TOUS = new EpnCodeBudget("", "Tous");

    public static final EpnCodeBudget CONST_PRINCIPAL = new EpnCodeBudget("01", "Budget Principal");

    private String code;
    private String libelle;

    @Override
    public String toString() {
        return getDescription();
    }

    /**
     * A null or empty code gives the label alone, so CONST_TOUS prints "Tous"; otherwise the code
     * is prefixed, so CONST_PRINCIPAL prints "01 - Budget Principal".
     */
    public String getDescription() {
        return (code == null || "".equals(code)) ? libelle : (code + " - " + libelle);
    }
}
