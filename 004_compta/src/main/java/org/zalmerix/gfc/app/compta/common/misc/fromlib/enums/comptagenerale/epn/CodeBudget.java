/*
 * Wraps a validated two-digit budget code and classifies it as the principal budget ("01"), an
 * annexe budget ("02" to "49") or a non-annexe budget ("50" to "99"). Equality and hashing come
 * from Lombok and use only the code.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CodeBudget {

    public static final CodeBudget CODE_BUDGET_PRINCIPAL = new CodeBudget("01");

    @Getter
    private final String code;

    public CodeBudget(String code) {
        if (code == null) {
            throw new IllegalArgumentException("Un code budget ne peut être null");
        }
        // matches() must cover the whole string, so only "01" to "99" pass; "00", "1" and "100"
        // are rejected.
        if (!code.matches("0[1-9]|[1-9][0-9]")) {
            throw new IllegalArgumentException("Code budget invalide : " + code);
        }
        this.code = code;
    }

    public boolean isPrincipal() {
        // Relies on the Lombok equals, so any new CodeBudget("01") counts as principal, not just
        // the constant.
        return CODE_BUDGET_PRINCIPAL.equals(this);
    }

    /**
     * Plain string comparison is correct here only because the constructor forces exactly two
     * digits; for example "10" falls between "02" and "49". "01" is neither annexe nor non-annexe.
     */
    public boolean isBudgetAnnexe() {
        return code.compareTo("02") >= 0 && code.compareTo("49") <= 0;
    }

    public boolean isBudgetNonAnnexe() {
        return code.compareTo("50") >= 0 && code.compareTo("99") <= 0;
    }

}
