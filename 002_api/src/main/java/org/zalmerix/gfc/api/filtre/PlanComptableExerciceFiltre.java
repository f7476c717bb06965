/*
 * Returns the one chart-of-accounts entry in a list whose number and exercise id both equal the
 * given values, or null when none matches. Matching uses a private Guava predicate.
 */
package org.zalmerix.gfc.api.filtre;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.zalmerix.gfc.api.PlanComptableExercice;

public class PlanComptableExerciceFiltre {

	public static PlanComptableExercice getPlanComptableParNumEtAnnee(List<PlanComptableExercice> plans, String num, Integer exercice) {
		List<PlanComptableExercice> listeFiltree = Lists.newArrayList(Collections2.filter(plans, buildEqualsNumEtAnnee(num, exercice)));

		// If two or more entries share the same number and exercise, getOnlyElement throws
		// IllegalArgumentException instead of choosing one.
		if(listeFiltree.size() > 0) {
			return Iterables.getOnlyElement(listeFiltree);
		}
		
		return null;
	}

	
	private static Predicate<PlanComptableExercice> buildEqualsNumEtAnnee(final String num, final Integer exercice) {
		return new Predicate<PlanComptableExercice>() {
			@Override
			public boolean apply(PlanComptableExercice plan) {
				return num.equals(plan.getNum()) && exercice.equals(plan.getIdExercice());
			}
		};
	}
	
}
