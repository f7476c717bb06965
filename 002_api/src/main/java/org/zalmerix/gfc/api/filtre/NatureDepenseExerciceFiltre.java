/*
 * Finds the one expense nature in a list whose code equals the given code. A private helper builds
 * a Guava predicate, and the filtered view is copied into a new list.
 */
package org.zalmerix.gfc.api.filtre;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.zalmerix.gfc.api.NatureDepenseExercice;

public class NatureDepenseExerciceFiltre {

	public static NatureDepenseExercice getNatureDepenseParCode(List<NatureDepenseExercice> natures, String code) {
		List<NatureDepenseExercice> listeFiltree = Lists.newArrayList(Collections2.filter(natures, buildEqualsCode(code)));

		// With no match the method returns null. With more than one match, getOnlyElement throws
		// IllegalArgumentException.
		if(listeFiltree.size() > 0) {
			return Iterables.getOnlyElement(listeFiltree);
		}
		
		return null;
	}

	
	private static Predicate<NatureDepenseExercice> buildEqualsCode(final String code) {
		return new Predicate<NatureDepenseExercice>() {
			@Override
			public boolean apply(NatureDepenseExercice plan) {
				return code.equals(plan.getCodeNatureDepense());
			}
		};
	}
	

}
