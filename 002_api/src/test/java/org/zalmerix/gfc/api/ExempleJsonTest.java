/*
 * Round-trips PlanComptableExercice beans and a linked DepLigneRepartBudget graph through Jackson,
 * then hands the read-back plans to the filter and sort helpers. The shared mapper ignores unknown
 * properties. A second test shows that default mappers on both sides fail the same round trip with
 * UnrecognizedPropertyException. Each test builds its own fixtures, so no state passes between
 * tests.
 */
package org.zalmerix.gfc.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.api.depense.DepCommandeLigne;
import org.zalmerix.gfc.api.depense.DepDpLigne;
import org.zalmerix.gfc.api.depense.DepEjExtLigne;
import org.zalmerix.gfc.api.depense.DepLigneRepartBudget;
import org.zalmerix.gfc.api.filtre.PlanComptableExerciceFiltre;
import org.zalmerix.gfc.api.sort.PlanComptableExerciceSort;
import org.zalmerix.grhum.modele.Individu;
import org.zalmerix.grhum.modele.Structure;

/**
 * The example quoted by the README: beans to JSON and back, then a filter and a sort.
 */
class ExempleJsonTest {

	/** Derived getters (getCode, getCodeEtLibelle...) are written out, so reading back must ignore them. */
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Fixes the exercice at 2024, the year the filter lookup in the first test asks for.
	 */
	private static PlanComptableExercice plan(long niveau, String num, String libelle) {
		PlanComptableExercice plan = new PlanComptableExercice();
		plan.setNiveau(niveau);
		plan.setNum(num);
		plan.setLibelle(libelle);
		plan.setIdExercice(2024);
		return plan;
	}

	@Test
	void exempleDuReadme() throws Exception {
		// Written in 512, 401 order, so the sort assertion can only pass if the ordering really
		// reorders them.
		String json = mapper.writeValueAsString(List.of(plan(3, "512", "Banques"), plan(3, "401", "Fournisseurs")));
		// The anonymous TypeReference keeps the element type; without it Jackson would read the
		// list elements as maps, not as PlanComptableExercice.
		List<PlanComptableExercice> plans = mapper.readValue(json, new TypeReference<List<PlanComptableExercice>>() {});

		PlanComptableExercice fournisseurs = PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(plans, "401", 2024);
		// Both plans have niveau 3, so the tie falls to num and "401" comes before "512".
		List<PlanComptableExercice> tries = PlanComptableExerciceSort.ORDERING_PAR_NIVEAU_ASC_PUIS_NUM_ASC.sortedCopy(plans);

		assertEquals("Fournisseurs", fournisseurs.getLibelle());
		assertEquals(List.of("401", "512"), tries.stream().map(PlanComptableExercice::getCode).toList());
	}

	@Test
	void unMapperParDefautRefuseLesProprietesDerivees() throws Exception {
		// A plain mapper writes every getter's property, and a plain reader has nothing to bind
		// some of them to.
		String json = new ObjectMapper().writeValueAsString(plan(3, "401", "Fournisseurs"));
		assertThrows(UnrecognizedPropertyException.class, () -> new ObjectMapper().readValue(json, PlanComptableExercice.class));
	}

	@Test
	void ligneAvecObjetsLiesAllerRetour() throws Exception {
		Individu individu = new Individu();
		individu.setNomUsuel("DURAND");
		individu.setPrenom("Anne");
		Utilisateur utilisateur = new Utilisateur();
		utilisateur.setIndividu(individu);
		DepDpLigne dpLigne = new DepDpLigne();
		dpLigne.setUtilisateurValidOuRefusOrdo(utilisateur);
		dpLigne.setTypeApplication(new TypeApplication());
		Structure structure = new Structure();
		structure.setId(70L);
		EntiteBudgetaire eb = new EntiteBudgetaire(7L);
		eb.setStructure(structure);
		DepEjExtLigne ejLigne = new DepEjExtLigne();
		ejLigne.setExercice(new ExerciceBudgetaire());
		DepLigneRepartBudget ligne = new DepLigneRepartBudget();
		ligne.setDepDpLigne(dpLigne);
		ligne.setEntiteBudgetaire(eb);
		ligne.setDepEjExtLigne(ejLigne);
		ligne.setNatureDepense(new NatureDepense());
		ligne.setDepCommandeLigne(new DepCommandeLigne());

		// Default FAIL_ON_EMPTY_BEANS stays on: every linked type must be a serialisable bean.
		DepLigneRepartBudget relue = mapper.readValue(mapper.writeValueAsString(ligne), DepLigneRepartBudget.class);

		// This string can only be built if the nested Utilisateur and its Individu were read back,
		// not just the top-level line.
		assertEquals("DURAND Anne (Création)", relue.getDepDpLigne().getNomPrenomUtilisateurSelonEtat());
		// A second branch of the graph: the Structure hangs off an EntiteBudgetaire created with
		// id 7.
		assertEquals(70L, relue.getEntiteBudgetaire().getStructure().getId());
	}
}
