/*
 * Maps each business service interface of the accounting client to one REST implementation through
 * static accessors, so screens depend on the interfaces and never name the implementation classes.
 * The class keeps no fields and caches nothing. A caller that wants one service object across
 * several calls must keep the returned reference itself, since a second call to the same accessor
 * gives a distinct object. Changing an implementation means editing one return statement here, and
 * callers that use only the interface types need no change.
 */
package org.zalmerix.gfc.app.compta.client.metier.support;

import org.zalmerix.gfc.app.compta.client.metier.titre.RestTitreVisaService;
import org.zalmerix.gfc.app.compta.client.metier.titre.TitreVisaService;
import org.zalmerix.gfc.app.compta.client.cptefi.support.RestDescripteurService;
import org.zalmerix.gfc.app.compta.client.bs.support.RestBsService;
import org.zalmerix.gfc.app.compta.client.metier.bs.BsService;
import org.zalmerix.gfc.app.compta.client.metier.cptefi.Solde6Et7Service;
import org.zalmerix.gfc.app.compta.client.cptefi.support.RestSolde6Et7Service;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.RestDemandeComptabilisationService;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.RestDemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.RestDemandeEcritureService;
import org.zalmerix.gfc.app.compta.client.demandeversement.support.RestDverVisaService;
import org.zalmerix.gfc.app.compta.client.dp.common.support.RestDpService;
import org.zalmerix.gfc.app.compta.client.encaissement.support.RestEncaissementService;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.RestPlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.cptefi.DescripteurService;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationService;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureService;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpService;
import org.zalmerix.gfc.app.compta.client.metier.dver.DverVisaService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleReferentielService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleService;
import org.zalmerix.gfc.app.compta.client.metier.encaissement.EncaissementService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.support.RestEcritureComptaGeneraleReferentielService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.support.RestEcritureComptaGeneraleService;
import org.zalmerix.gfc.app.compta.client.metier.paiement.PaiementService;
import org.zalmerix.gfc.app.compta.client.paiement.support.RestPaiementService;
import org.zalmerix.gfc.app.compta.client.metier.rapprochement.RapprochementService;
import org.zalmerix.gfc.app.compta.client.metier.recouvrement.RecouvrementService;
import org.zalmerix.gfc.app.compta.client.rapprochements.support.RestRapprochementService;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraService;
import org.zalmerix.gfc.app.compta.client.titreavance.common.support.RestTraService;
import org.zalmerix.gfc.app.compta.client.recouvrement.support.RestRecouvrementService;
import org.zalmerix.gfc.app.compta.client.epn.support.RestEpnService;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;

/**
 * Services métier de la comptabilité. Chaque appel construit un nouveau service REST.
 * <p>
 * Les services des titres de recettes d'avance et des EPN sont ajoutés avec leurs écrans (leurs services REST ont
 * besoin des informations de l'utilisateur et des fichiers générés).
 */
public final class ServicesRegistry {

	/**
	 * The private constructor stops instantiation; the class is used only through its static
	 * accessors.
	 */
	private ServicesRegistry() {
	}

	/**
	 * Hands back a fresh client each time, so state a caller sets on one instance is not seen by
	 * objects from later calls.
	 */
	public static DemandeComptabilisationService demandeComptabilisationService() {
		return new RestDemandeComptabilisationService();
	}

	public static DemandeCorrectionService demandeCorrectionService() {
		return new RestDemandeCorrectionService();
	}

	public static DescripteurService descripteurService() {
		return new RestDescripteurService();
	}

	/**
	 * The accessor is named dpVisaService but its return type is the general DpService interface.
	 */
	public static DpService dpVisaService() {
		return new RestDpService();
	}

	public static DverVisaService dverVisaService() {
		return new RestDverVisaService();
	}

	/**
	 * The accessor is named planComptableService but returns the PlanDeComptesService interface,
	 * so search for it under this name.
	 */
	public static PlanDeComptesService planComptableService() {
		return new RestPlanDeComptesService();
	}

	public static RapprochementService rapprochementService() {
		return new RestRapprochementService();
	}

	/**
	 * Returns the journal-type referential client; the entry-detail client comes from
	 * ecritureComptaGeneraleService below, and the two use different web targets of the HTTP
	 * client holder.
	 */
	public static EcritureComptaGeneraleReferentielService ecritureReferentielService() {
		return new RestEcritureComptaGeneraleReferentielService();
	}

	public static EcritureComptaGeneraleService ecritureComptaGeneraleService() {
		return new RestEcritureComptaGeneraleService();
	}

	public static PaiementService paiementService() {
		return new RestPaiementService();
	}

	public static DemandeEcritureService demandeEcritureService() {
		return new RestDemandeEcritureService();
	}

	public static BsService bsService() {
		return new RestBsService();
	}

	/**
	 * Named traVisaService but returns the whole TraService, which covers search, detail loading,
	 * normal and forced visa, rejection and recovered-title search.
	 */
	public static TraService traVisaService() {
		return new RestTraService();
	}

	public static EncaissementService encaissementService() {
		return new RestEncaissementService();
	}

	public static RecouvrementService recouvrementService() {
		return new RestRecouvrementService();
	}

	public static Solde6Et7Service solde6Et7Service() {
		return new RestSolde6Et7Service();
	}

	public static EpnService epnService() {
		return new RestEpnService();
	}

	/**
	 * This implementation lives in the metier.titre package next to its interface, unlike the
	 * other REST implementations here, which are imported from support packages.
	 */
	public static TitreVisaService titreVisaService() {
		return new RestTitreVisaService();
	}
}
