/*
 * Lists four budget types that Jackson writes and reads by their exact constant names, through
 * getValue on output and forValue on input.
 */
package org.zalmerix.gfc.app.compta.common.representation.referentiel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CodeBudgetType {

    BP,
    BA_HORS_FONDATION,
    BA_FONDATION,
    SACD;

    @JsonValue
    public String getValue() {
        return this.name();
    }

    @JsonCreator
    public static CodeBudgetType forValue(String value) {
        for (CodeBudgetType type : CodeBudgetType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        // A value matching no constant, including null, gives null instead of an exception, so the
        // field is simply left null.
        return null;
    }
}
