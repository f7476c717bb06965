/*
 * Checks two orderings by sorting shuffled fixtures with sortedCopy and comparing the result
 * position by position. Plans order by niveau, then by num. Repartition lines order by the state
 * and creation date of their DP line, then by the UB of their budget entity.
 */
package org.zalmerix.gfc.api.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.gfc.api.TypeEtat.TypeEtatEnum;
import org.zalmerix.gfc.api.depense.DepDpLigne;
import org.zalmerix.gfc.api.depense.DepLigneRepartBudget;

class TrisTest {

	private static PlanComptableExercice plan(long niveau, String num) {
		PlanComptableExercice plan = new PlanComptableExercice();
		plan.setNiveau(niveau);
		plan.setNum(num);
		return plan;
	}

	/**
	 * Sets only the three inputs the state ordering uses; ids stay null.
	 */
	private static DepLigneRepartBudget ligne(String etat, String dateCreation, String ub) {
		DepDpLigne dpLigne = new DepDpLigne();
		dpLigne.setEtat(etat);
		dpLigne.setDateCreation(dateCreation);
		EntiteBudgetaire eb = new EntiteBudgetaire();
		eb.setUniteBudgetaire(ub);
		DepLigneRepartBudget ligne = new DepLigneRepartBudget();
		ligne.setDepDpLigne(dpLigne);
		ligne.setEntiteBudgetaire(eb);
		return ligne;
	}

	/** The beans' equals compares ids only (all null here), so the order is checked by identity. */
	private static void assertOrdre(List<?> attendu, List<?> obtenu) {
		// Checks the size first, so a short result fails plainly instead of with an index error.
		assertEquals(attendu.size(), obtenu.size());
		for (int i = 0; i < attendu.size(); i++) {
			assertSame(attendu.get(i), obtenu.get(i), "position " + i);
		}
	}

	@Test
	void planComptableParNiveauPuisNum() {
		PlanComptableExercice p2_401 = plan(2, "401");
		PlanComptableExercice p1_6 = plan(1, "6");
		// "40" is a prefix of "401", so it sorts first within niveau 2.
		PlanComptableExercice p2_40 = plan(2, "40");
		PlanComptableExercice p1_10 = plan(1, "10");

		// num is a String, so "10" sorts before "6".
		assertOrdre(List.of(p1_10, p1_6, p2_40, p2_401),
				PlanComptableExerciceSort.ORDERING_PAR_NIVEAU_ASC_PUIS_NUM_ASC.sortedCopy(List.of(p2_401, p1_6, p2_40, p1_10)));
	}

	@Test
	void repartBudgetParEtat() {
		// The state codes come from the enum, so the test follows any change to their values.
		String rejet = TypeEtatEnum.REJETE_AGENT_COMPTABLE.getCode();
		String vise = TypeEtatEnum.VISE.getCode();
		DepLigneRepartBudget rejetee = ligne(rejet, "2024-03-01", "A");
		DepLigneRepartBudget janvier = ligne(vise, "2024-01-01", "B");
		DepLigneRepartBudget fevrierB = ligne(vise, "2024-02-01", "B");
		// A visé line with no date, expected first despite having the highest UB, "Z".
		DepLigneRepartBudget sansDate = ligne(vise, null, "Z");
		// It has a null state and the same date as fevrierB, so UB "A" before "B" decides between
		// them.
		DepLigneRepartBudget fevrierA = ligne(null, "2024-02-01", "A");

		// Rejected by the accountant last; otherwise undated first, newest date first, then UB ascending.
		assertOrdre(List.of(sansDate, fevrierA, fevrierB, janvier, rejetee),
				DepLigneRepartBudgetSort.TRI_PAR_ETAT.sortedCopy(List.of(janvier, fevrierB, sansDate, fevrierA, rejetee)));
		// Both ways round, although the rejected line has the newest date.
		assertTrue(DepLigneRepartBudgetSort.TRI_PAR_ETAT.compare(rejetee, janvier) > 0);
		// Together with the line above, this checks that the comparator gives opposite signs when
		// its arguments are swapped.
		assertTrue(DepLigneRepartBudgetSort.TRI_PAR_ETAT.compare(janvier, rejetee) < 0);
	}
}
