/*
 * Implements the write-request workflow over REST. The two searches share one private helper that
 * turns a filter object and a page request into query parameters on a route, then decodes a paged
 * list. The other methods post workflow steps such as soumettre, valider, rejeter and viser to
 * /demande-ecritures/{id}/.... Every request goes through the holder inherited from
 * GfcComptaClientRest, and nothing is stored between calls.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ValiderDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;

public class RestDemandeEcritureService extends GfcComptaClientRest implements DemandeEcritureService {

	/**
	 * Built once and shared. The anonymous subclass captures
	 * PagedRepresentation<DemandeEcritureRepresentation>, so both searches can decode the generic
	 * page body.
	 */
	private static final GenericType<PagedRepresentation<DemandeEcritureRepresentation>> DPC_RESPONSE_TYPE = new GenericType<PagedRepresentation<DemandeEcritureRepresentation>>() {};

	@Override
	public PagedRepresentation<DemandeEcritureRepresentation> rechercherDemandePriseEnCharge(DemandeEcritureFiltreRecherche criteres,
			PageRequest pageRequest) {

		// Uses the same helper as rechercherDemandeCorrection; only the route differs.
		String route = "/demande-prise-en-charges";
		return rechercheDemandeEcriture(criteres, pageRequest, route);

	}

	@Override
	public PagedRepresentation<DemandeEcritureRepresentation> rechercherDemandeCorrection(DemandeEcritureFiltreRecherche criteres,
			PageRequest pageRequest) {

		String route = "/demande-corrections";
		return rechercheDemandeEcriture(criteres, pageRequest, route);


	}

	private PagedRepresentation<DemandeEcritureRepresentation> rechercheDemandeEcriture(DemandeEcritureFiltreRecherche criteres,
			PageRequest pageRequest, String route) {
		// In JAX-RS, a queryParam given a single null value is left out of the URL, so unset
		// filter fields are simply not sent. Some names differ from the getters:
		// dateCreationMin/Max become dateDebut/dateFin, getLibelleEtat feeds typeEtatCode and
		// getPersIdCreation feeds persId. The page request goes through the inherited
		// encodePageRequestToString, and a null criteres throws NullPointerException.
		return getHttpClientHolder().getWebTarget()
				.path(route)
				.queryParam("exercice", criteres.getExercice())
				.queryParam("numeroMin", criteres.getNumeroMin())
				.queryParam("numeroMax", criteres.getNumeroMax())
				.queryParam("dateDebut", criteres.getDateCreationMin())
				.queryParam("dateFin", criteres.getDateCreationMax())
				.queryParam("typeEtatCode", criteres.getLibelleEtat())
				.queryParam("typeOperationId", criteres.getTypeOperationId())
				.queryParam("ebId", criteres.getEbId())
				.queryParam("codeOrigine", criteres.getCodeOrigine())
				.queryParam("libelle", criteres.getLibelle())
				.queryParam("persId", criteres.getPersIdCreation())
				.queryParam("typeObjetGestion", criteres.getTypeObjetGestion())
				.queryParam("exerciceObjetGestion", criteres.getExerciceObjetGestion())
				.queryParam("numeroObjetGestion", criteres.getNumeroObjetGestion())
				.queryParam("typeAudit", criteres.getTypeAudit())
				.queryParam("page", encodePageRequestToString(pageRequest))
				.request(MediaType.APPLICATION_JSON)
				.get(DPC_RESPONSE_TYPE);
	}

	@Override
	public DemandeEcritureDetailsRepresentation chargerDemandePriseEnChargeDetails(Long demandePriseEnChargeId) {
		// This route carries a /v1 prefix that the search route for the same resource does not.
		return getHttpClientHolder().getWebTarget()
				.path("/v1/demande-prise-en-charges/{demandeEcritureId}/details")
				.resolveTemplate("demandeEcritureId", demandePriseEnChargeId)
				.request(MediaType.APPLICATION_JSON)
				.get(DemandeEcritureDetailsRepresentation.class);
	}

	@Override
	public void soumettre(Long demandeEcritureId) {
		// Posts with no body and closes the returned Response at once to release the connection.
		// The untyped post does not throw on an error status, and the status is not read here.
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/soumettre")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(null).close();
	}

	@Override
	public void annulerSoumission(Long demandeEcritureId) {
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/annuler-soumission")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(null).close();
	}

	@Override
	public DemandeEcritureRepresentation valider(Long demandeEcritureId, ValiderDemandeEcritureCommand validerCommand) {
		// The only workflow step in this class that returns a body. The typed post decodes the
		// updated DemandeEcritureRepresentation and throws on a non-success status.
		return getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/valider")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(Entity.entity(validerCommand, MediaType.APPLICATION_JSON), DemandeEcritureRepresentation.class);
	}

	@Override
	public void annulerValidation(Long demandeEcritureId) {
		// Same bodiless post-and-close pattern as soumettre.
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/annuler-validation")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(null).close();
	}

	@Override
	public void rejeterOrdonnateur(RejeterDemandeEcritureCommand refusOrdoCmd) {
		// The id is taken from the command, which is also sent as the JSON body, so the command
		// must carry its own id or resolveTemplate throws.
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/rejeter-ordonnateur")
		.resolveTemplate("demandeEcritureId", refusOrdoCmd.getDemandeEcritureId())
		.request()
		.post(Entity.entity(refusOrdoCmd, MediaType.APPLICATION_JSON)).close();
	}


	@Override
	public void modifierSuiteRefusOrdo(Long demandeEcritureId) {
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/modifier-refus-ordonnateur")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(null).close();
	}

	@Override
	public void rejeterComptable(RejeterDemandeEcritureCommand rejetComptableCmd) {
		// Same shape as rejeterOrdonnateur, on the rejeter-comptable route.
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/rejeter-comptable")
		.resolveTemplate("demandeEcritureId", rejetComptableCmd.getDemandeEcritureId())
		.request()
		.post(Entity.entity(rejetComptableCmd, MediaType.APPLICATION_JSON)).close();
	}

	@Override
	public void modifierSuiteRejetComptable(Long demandeEcritureId) {
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/modifier-rejet-comptable")
		.resolveTemplate("demandeEcritureId", demandeEcritureId)
		.request()
		.post(null).close();
	}

	@Override
	public void viser(Long deId, ViserDemandeEcritureCommand viserCommand) {
		// Unlike the two reject calls, the id is passed separately from the command body.
		getHttpClientHolder().getWebTarget()
		.path("/demande-ecritures/{demandeEcritureId}/viser")
		.resolveTemplate("demandeEcritureId", deId)
		.request()
		.post(Entity.entity(viserCommand, MediaType.APPLICATION_JSON)).close();
	}

}
