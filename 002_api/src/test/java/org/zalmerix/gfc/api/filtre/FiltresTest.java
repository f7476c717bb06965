/*
 * Checks the two list lookups. A single match returns the very instance, no match returns null,
 * and two matches throw IllegalArgumentException. The plan lookup needs both num and exercice to
 * match, the nature lookup only the code.
 */
package org.zalmerix.gfc.api.filtre;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.api.NatureDepenseExercice;
import org.zalmerix.gfc.api.PlanComptableExercice;

class FiltresTest {

	/**
	 * The exercice is taken as an Integer, so it is boxed as the comment in the first test
	 * describes.
	 */
	private static PlanComptableExercice plan(String num, Integer exercice) {
		PlanComptableExercice plan = new PlanComptableExercice();
		plan.setNum(num);
		plan.setIdExercice(exercice);
		return plan;
	}

	private static NatureDepenseExercice nature(String code) {
		NatureDepenseExercice nature = new NatureDepenseExercice();
		nature.setCodeNatureDepense(code);
		return nature;
	}

	@Test
	void planComptableParNumEtAnnee() {
		PlanComptableExercice attendu = plan("401", 2024);
		// One plan has the same num in another year and one has another num in the same year, so
		// only both keys together single out attendu.
		List<PlanComptableExercice> plans = List.of(plan("401", 2023), attendu, plan("512", 2024));

		// 2024 is outside the Integer cache: the exercice must be compared by value.
		assertSame(attendu, PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(plans, "401", 2024));
		assertNull(PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(plans, "411", 2024));
		// 401 exists only for 2023 and 2024, so 2022 finds nothing.
		assertNull(PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(plans, "401", 2022));
		assertThrows(IllegalArgumentException.class,
				() -> PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(List.of(attendu, plan("401", 2024)), "401", 2024));
	}

	@Test
	void natureDepenseParCode() {
		NatureDepenseExercice attendue = nature("A1");
		// The entry with a null code comes first and must be passed over without failing the
		// search for "A1".
		List<NatureDepenseExercice> natures = List.of(nature(null), nature("B2"), attendue);

		assertSame(attendue, NatureDepenseExerciceFiltre.getNatureDepenseParCode(natures, "A1"));
		assertNull(NatureDepenseExerciceFiltre.getNatureDepenseParCode(natures, "C3"));
		assertThrows(IllegalArgumentException.class,
				() -> NatureDepenseExerciceFiltre.getNatureDepenseParCode(List.of(attendue, nature("A1")), "A1"));
	}
}
