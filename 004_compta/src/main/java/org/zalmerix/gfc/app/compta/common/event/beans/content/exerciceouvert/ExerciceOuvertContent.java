/*
 * Immutable event payload carrying a single exercice number, fixed at construction and possibly
 * null.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.exerciceouvert;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

public class ExerciceOuvertContent implements Content {

    private final Integer exercice;

    public ExerciceOuvertContent(Integer exercice) {
        this.exercice = exercice;
    }

    public Integer getExercice() {
        return exercice;
    }
}
