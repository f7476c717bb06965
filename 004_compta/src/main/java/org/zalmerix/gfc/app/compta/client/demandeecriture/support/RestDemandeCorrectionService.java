/*
 * Implements the correction-request service over REST. Each method takes the web target from the
 * inherited holder and appends a route under /demande-corrections, /imputation-budgetaire or
 * /referentiel. It then maps the JSON reply to a representation. Commands are posted as JSON
 * bodies, while ids and exercices go in path templates or query parameters. The class keeps no
 * state of its own between calls.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.AgregationEvenementCommand;
import org.zalmerix.gfc.app.compta.common.command.RechercherObjetACorrigerCommand;
import org.zalmerix.gfc.app.compta.common.command.demandeecriture.CreerOuMajDemandeCorrectionCommand;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.AgregationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.ObjetEtTypeAuditACorrigerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.DestinationDepenseRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.ImputationBudgetaireReadRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestDemandeCorrectionService extends GfcComptaClientRest implements DemandeCorrectionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestDemandeCorrectionService.class);

	@Override
	public ObjetEtTypeAuditACorrigerRepresentation rechercherObjetACorriger(RechercherObjetACorrigerCommand command) {
		// This is the only call in the class that sets the JSON Accept header explicitly. Like the
		// other typed calls here, it throws a WebApplicationException subtype on a non-success
		// status rather than returning null.
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections/rechercher-objet-a-corriger")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.entity(command, MediaType.APPLICATION_JSON), ObjetEtTypeAuditACorrigerRepresentation.class);
	}

	@Override
	public AgregationRepresentation chargerEvenementsParObjetDeGestion(AgregationEvenementCommand command) {
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections/charger-evenement-par-objet-gestion")
				.request()
				.post(Entity.entity(command, MediaType.APPLICATION_JSON), AgregationRepresentation.class);
	}

	/**
	 * Creation POSTs to the collection route, while modifier uses PUT on the id route.
	 */
	@Override
	public DemandeCorrectionRepresentation creer(CreerOuMajDemandeCorrectionCommand cmd) {
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections")
				.request()
				.post(Entity.entity(cmd, MediaType.APPLICATION_JSON), DemandeCorrectionRepresentation.class);
	}

	@Override
	public DemandeCorrectionRepresentation modifier(Long demandeCorrectionId, CreerOuMajDemandeCorrectionCommand cmd) {
		// resolveTemplate throws NullPointerException for a null id. charger and chargerDcrDetails
		// reuse the same template name demandeEcritureId.
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections/{demandeEcritureId}")
				.resolveTemplate("demandeEcritureId", demandeCorrectionId)
				.request()
				.put(Entity.entity(cmd, MediaType.APPLICATION_JSON), DemandeCorrectionRepresentation.class);
	}

	@Override
	public DemandeCorrectionRepresentation charger(Long dcrId) {
		// Same resource path as modifier, but read with GET.
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections/{demandeEcritureId}")
				.resolveTemplate("demandeEcritureId", dcrId)
				.request()
				.get(DemandeCorrectionRepresentation.class);
	}

	@Override
	public DemandeEcritureDetailsRepresentation chargerDcrDetails(Long dcrId) {
		return getHttpClientHolder().getWebTarget()
				.path("/demande-corrections/{demandeEcritureId}/details")
				.resolveTemplate("demandeEcritureId", dcrId)
				.request()
				.get(DemandeEcritureDetailsRepresentation.class);
	}

	@Override
	public List<ImputationBudgetaireReadRepresentation> chargerImputationsDepense(Integer exercice) {
		// The exercice is sent as the query parameter annee. A single null value drops that
		// parameter instead of sending it. The anonymous GenericType subclass keeps the list's
		// element type at runtime, so the JSON array decodes to typed items.
		return getHttpClientHolder().getWebTarget()
				.path("/imputation-budgetaire")
				.queryParam("annee", exercice)
				.request()
				.get(new GenericType<List<ImputationBudgetaireReadRepresentation>>() { });
	}

	@Override
	public List<DestinationDepenseRepresentation> chargerDestinationsDepense(Integer exercice) {
		return getHttpClientHolder().getWebTarget()
				.path("/imputation-budgetaire/destination-depenses")
				.queryParam("annee", exercice)
				.request()
				.get(new GenericType<List<DestinationDepenseRepresentation>>() { });
	}

	@Override
	public List<BrouillardDetailComptaBudgetairePourDCrRepresentation> chargerImputationsRecette(Integer exercice) {
		// Unlike the two expense lookups, the exercice here is a path segment, so a null value
		// fails in resolveTemplate rather than being left out.
		return getHttpClientHolder().getWebTarget()
				.path("/referentiel/imputations-budgetaires-recette/{exercice}")
				.resolveTemplate("exercice", exercice)
				.request()
				.get(new GenericType<List<BrouillardDetailComptaBudgetairePourDCrRepresentation>>() { });
	}

}
