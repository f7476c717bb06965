/*
 * Checks plan comptable rules directly on the client model, without the GUI. An EOEditingContext
 * and the open exercice are set up once, accounts are created and deleted through
 * FactoryProcessPlanComptableEtVisa, and saveChanges either succeeds or throws
 * NSValidation.ValidationException. The single test is one sequence. A subdivision under a valid
 * parent is refused, then accepted once its parents are set ANNULE and a nature is attached.
 * Deleting it also removes its nature links. Deleting a reference account is refused, and the
 * change is reverted.
 */
package org.zalmerix.gfc.app.compta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSValidation;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableEtVisa;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableNatureDepense;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.serveur.substitut.ServeurApplication;

/** Les règles du plan comptable sur lesquelles repose sa gestion : création sous un compte valide, suppression. */
class PlanComptableReglesTest {

	private static EOEditingContext ec;
	private static EOAdmExercice exercice;
	private static final FactoryProcessPlanComptableEtVisa FACTORY = new FactoryProcessPlanComptableEtVisa(false);

	@BeforeAll
	static void demarrer() throws Exception {
		ComptaTestSupport.demarrer("comptable");
		ec = new EOEditingContext();
		exercice = EOsFinder.getExerciceParStatut(ec, EOAdmExercice.EXE_STAT_OUVERT);
	}

	private static EOComptaPlanComptableExer compte(String pcoNum) {
		// Looks the account up in the shared context for the open exercice; it returns null once
		// the account is deleted, as the test asserts.
		return EOPlanComptableExerFinder.getPlancoExerForPcoNum(ec, exercice, pcoNum);
	}

	private static EOComptaPlanComptableExer creer(String pcoNum) {
		// Positional arguments: the label is "Subdivision" plus the number and the type is
		// TYPE_COMPTE_SUB; every other argument is the same for each account created here.
		return FACTORY.creerPlanComptableExer(ec, exercice, "O", "N", "Subdivision " + pcoNum, null, "D", pcoNum, EOComptaPlanComptableExer.TYPE_COMPTE_SUB,
				"N", null, "O", "O", null, "D", Boolean.FALSE);
	}

	@Test
	void subdivisionDUnCompteValide() {
		EOComptaPlanComptableExer nouveau = creer("60632");
		// The first save fails because a parent account is still valid.
		NSValidation.ValidationException refus = assertThrows(NSValidation.ValidationException.class, ec::saveChanges);
		assertTrue(refus.getMessage().contains("comptes parents est valide"), refus.getMessage());

		// setTousLesParentsAEtatAnnule returns the parents it changed; for 60632 that list is only
		// 6063.
		assertEquals(List.of("6063"), nouveau.setTousLesParentsAEtatAnnule(ec).stream().map(EOComptaPlanComptableExer::pcoNum).toList());
		// Links the first 2026 expense nature to the new account before saving again.
		new FactoryProcessPlanComptableNatureDepense(false).associerNatureAuCompte(ec, (EOAdmNatureDep) EOsFinder.getNaturesDepense(ec, 2026).get(0), nouveau, 2026);
		ec.saveChanges();
		Map<String, Object> parent = ServeurApplication.instance().magasin().lignes("ComptaPlanComptableExer").stream()
				.filter(l -> "6063".equals(l.get("pcoNum")) && Integer.valueOf(2026).equals(l.get("exeOrdre"))).findFirst().orElseThrow();
		assertEquals("ANNULE", parent.get("pcoValidite"));
		assertTrue(compte("60632").isValide());

		// La suppression emporte ses associations ; un compte de référence ne se supprime pas.
		FACTORY.supprimerPlanComptableExer(ec, compte("60632"));
		ec.saveChanges();
		assertEquals(null, compte("60632"));
		// Every remaining nature link must have an account and point to one that still exists, so
		// no link refers to the deleted 60632.
		assertTrue(ServeurApplication.instance().magasin().lignes("ComptaPlancoNatureDep").stream().noneMatch(l -> l.get("planComptable") == null
				|| ServeurApplication.instance().magasin().ligne("ComptaPlanComptableExer", l.get("planComptable")) == null));
		// Account 60 is a reference account, so the save fails. revert then drops the pending
		// deletion from the context.
		FACTORY.supprimerPlanComptableExer(ec, compte("60"));
		NSValidation.ValidationException ref = assertThrows(NSValidation.ValidationException.class, ec::saveChanges);
		assertTrue(ref.getMessage().contains("compte de référence"), ref.getMessage());
		ec.revert();
	}
}
