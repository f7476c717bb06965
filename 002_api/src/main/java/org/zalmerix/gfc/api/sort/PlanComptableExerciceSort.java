/*
 * Orders chart-of-accounts entries by level ascending, then by number ascending within a level,
 * using each field's natural ordering.
 */
package org.zalmerix.gfc.api.sort;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import org.zalmerix.gfc.api.PlanComptableExercice;

public class PlanComptableExerciceSort {


	public static final Ordering<PlanComptableExercice> ORDERING_PAR_NIVEAU_ASC_PUIS_NUM_ASC = new Ordering<PlanComptableExercice>() {
			@Override
			public int compare(PlanComptableExercice left, PlanComptableExercice right) {
				
				// For example, every level 1 entry comes before any level 2 entry, whatever their
				// numbers.
				return ComparisonChain.start().compare(left.getNiveau(), right.getNiveau())
						.compare(left.getNum(), right.getNum()).result();
			}
		};

}
