/*
 * Holds only the nested Sens enum, which models the debit or credit side with a one-letter code,
 * parses that code and switches between the two sides.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib;

public class EcritureDetail {

    public enum Sens {

        DEBIT("D"),
        CREDIT("C");

        private final String code;

        Sens(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public Sens inverse() {
            return inverse(this);
        }

        /**
         * Strict parser: "C" gives CREDIT and "D" gives DEBIT, while null or any other text,
         * including lowercase "c", throws IllegalArgumentException.
         */
        public static Sens byCode(String code) {

            if (code == null) {
                throw new IllegalArgumentException("Code Sens invalide : " + code);
            }

            if ("C".equals(code)) {
                return CREDIT;

            } else if ("D".equals(code)) {
                return DEBIT;
            }
            throw new IllegalArgumentException("Code Sens invalide : " + code);
        }

        /**
         * Any argument other than CREDIT yields CREDIT, so inverse(null) returns CREDIT instead of
         * failing.
         */
        public static Sens inverse(Sens sens) {
            if (CREDIT.equals(sens)) {
                return DEBIT;
            } else {
                return CREDIT;
            }
        }
    }

}
