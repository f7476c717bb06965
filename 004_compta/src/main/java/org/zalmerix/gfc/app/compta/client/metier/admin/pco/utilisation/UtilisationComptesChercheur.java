package org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation;

import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;

/**
 * Cherche, par le service du plan comptable, où un compte est utilisé dans les paramètres.
 */
public class UtilisationComptesChercheur {

	private final PlanDeComptesService planDeComptesService;

	public UtilisationComptesChercheur(PlanDeComptesService planDeComptesService) {
		this.planDeComptesService = planDeComptesService;
	}

	public RapportUtilisationCompte rechercherUtilisation(Integer exercice, String pcoNum) {
		return new RapportUtilisationCompte(exercice, pcoNum, planDeComptesService.rechercherUtilisationsDansParametres(exercice.intValue(), pcoNum));
	}
}
