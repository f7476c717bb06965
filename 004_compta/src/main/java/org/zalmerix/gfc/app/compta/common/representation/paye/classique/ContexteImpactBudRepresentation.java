/*
 * Immutable set of five boolean flags; Lombok generates a constructor taking them in declaration
 * order, getters, equals, hashCode and toString.
 */
package org.zalmerix.gfc.app.compta.common.representation.paye.classique;

import lombok.RequiredArgsConstructor;
import lombok.Value;

@RequiredArgsConstructor
@Value
public class ContexteImpactBudRepresentation {

    boolean isExerciceTravailEnPeriodeDeDenouement;
    boolean isExerciceTravailClos;
    boolean hasDroitPayeImpactBud;
    boolean hasDroitDenoue;
    boolean peutGenererOuAnnulerImpactBud;

}
