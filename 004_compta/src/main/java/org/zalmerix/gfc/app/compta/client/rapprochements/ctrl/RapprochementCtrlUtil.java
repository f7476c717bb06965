/*
 * Static lookups shared by the reconciliation screens. One returns the valid chart-of-accounts
 * entries of the current exercise whose pcoNum matches 4*, the other every management code, both
 * read through the application's editing context.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ctrl;

import java.util.List;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;

import com.webobjects.foundation.NSArray;

/**
 * Listes de référence des écrans de rapprochement : comptes de tiers (classe 4) valides de l'exercice en cours, codes
 * gestion.
 */
final class RapprochementCtrlUtil {

	private RapprochementCtrlUtil() {
	}

	static List<EOComptaPlanComptableExer> fetchPlancoPourRapprochement() {
		ApplicationClient app = ApplicationClient.applicationClient();
		// The EOF wildcard pattern 4* matches account numbers beginning with 4, and the exercise
		// comes from the user info rather than from a controller.
		return EOPlanComptableExerFinder.getPlancoExerValidesWithCond(app.editingContext(), app.appUserInfo().getCurrentExercice(), "pcoNum like %@", new NSArray("4*"), false);
	}

	static List<EOComptaGestion> fetchCodeGestionPourRapprochement() throws Exception {
		return EOsFinder.getAllGestions(ApplicationClient.applicationClient().editingContext());
	}
}
