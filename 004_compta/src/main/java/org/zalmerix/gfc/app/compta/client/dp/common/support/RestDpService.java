/*
 * Forwards each DpService operation to a remote REST resource rooted at /dps, through the JAX-RS
 * web target from the inherited getHttpClientHolder(). Each method builds one path from a DP id,
 * sends exactly one request, and either maps the JSON body to a typed result or drops the
 * Response. Lookups use GET, commands go out as JSON in POST or PUT, and removal uses DELETE.
 * Apart from the response type constant, no state is kept between calls, so the methods can be
 * called in any order.
 */
package org.zalmerix.gfc.app.compta.client.dp.common.support;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.UriBuilder;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.AjouterBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.AnnulerMiseEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.AnnulerVisaDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ChangerEtatEnAttenteDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ConsommerLesCPDuneDPCommand;
import org.zalmerix.gfc.app.compta.common.command.MettreEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierModePaiementDpCommand;
import org.zalmerix.gfc.app.compta.common.command.RejeterDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.dp.DPEmargementsPourConsoCPRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.DpDetailsPourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;
import org.zalmerix.gfc.app.compta.common.response.AnnulerVisaDpResponse;
import org.zalmerix.gfc.app.compta.common.response.ViserDpResponse;

public class RestDpService extends GfcComptaClientRest implements DpService {

	/**
	 * The anonymous subclass keeps the full generic type
	 * PagedRepresentation<RechercheDpRepresentation> at runtime despite erasure, so the JSON
	 * reader can build both the page and its elements; a plain class literal could not carry the
	 * type argument.
	 */
	private static final GenericType<PagedRepresentation<RechercheDpRepresentation>> RECHERCHE_DP_RESPONSE_TYPE = new GenericType<PagedRepresentation<RechercheDpRepresentation>>() {};


	@Override
	public PagedRepresentation<RechercheDpRepresentation> rechercherDp(DpFiltreRecherche criteres) {

		// The path is passed in, so the filter-to-query mapping in rechercheDpInternal is not tied
		// to one resource path.
		return rechercheDpInternal(criteres, "/dps");
	}
	
	
	/**
	 * Maps each filter criterion to one query parameter. Under JAX-RS, queryParam with a single
	 * null value adds nothing (it removes any parameter of that name), so criteria left null do
	 * not appear in the URL. Dates go through the inherited formatDateTime first. A null criteres
	 * throws NullPointerException before any request is sent.
	 */
	private PagedRepresentation<RechercheDpRepresentation> rechercheDpInternal(DpFiltreRecherche criteres, String path) {

		// get with a response type throws a WebApplicationException on a non-2xx status instead of
		// returning, so callers see server errors as exceptions.
		return getHttpClientHolder().getWebTarget()
				.path(path)
				.queryParam("fournisseur", criteres.getFournisseur())
				.queryParam("tiersAPayer", criteres.getTiersAPayer())
				.queryParam("numeroDp", criteres.getNumDP())
				.queryParam("pcoNum", criteres.getPcoNum())
				.queryParam("montantMin", criteres.getMontantFactureMin())
				.queryParam("montantMax", criteres.getMontantFactureMax())
				.queryParam("dateEcheanceMin", formatDateTime(criteres.getDateEcheanceMin()))
				.queryParam("dateEcheanceMax", formatDateTime(criteres.getDateEcheanceMax()))
				.queryParam("numeroFactureFournisseur", criteres.getNumFactureFournisseur())
				.queryParam("modePaiementCode", criteres.getModePaiementCode())
				.queryParam("ebId", criteres.getEbId())
				.queryParam("dateCreationMin", formatDateTime(criteres.getDateCreationMin()))
				.queryParam("dateCreationMax", formatDateTime(criteres.getDateCreationMax()))
				.queryParam("libelleEj", criteres.getLibelleEj())
				.queryParam("libelleDp", criteres.getLibelleDp())
				.queryParam("typeDP", criteres.getTypeDP())
				.queryParam("dpMisesEnInstance",criteres.getDpMisesEnInstance())
				.queryParam("typeEtatCode", criteres.getTypeEtatLibelle())
				.queryParam("eligibleConsoCp", criteres.isEligibleConsoCp())
				.request(APPLICATION_JSON).get(RECHERCHE_DP_RESPONSE_TYPE);
	}

	@Override
	public DpDetailsPourVisaDpRepresentation chargerDpDetails(Long dpId) {
		// resolveTemplate fills {dpId} and throws NullPointerException if dpId is null; for dpId
		// 42 the request is GET /dps/42/details.
		return getHttpClientHolder().getWebTarget()
				.path("/dps/{dpId}/details")
				.resolveTemplate("dpId", dpId)
				.request(APPLICATION_JSON)
				.get(DpDetailsPourVisaDpRepresentation.class);

	}
	
	@Override
	public void supprBrouillardDetail(Long demandePaiementId, Long brouillardDetailId) {
		// The DELETE Response is closed without its status being read, so a failed deletion does
		// not throw here; closing releases the connection.
		getHttpClientHolder().getWebTarget()
			.path(UriBuilder.fromPath("/dps/{dpId}/brouillard-details/{brouillardDetailid}").build(demandePaiementId, brouillardDetailId).toString())
			.request()
			.delete().close();
	}

	@Override
	public Long ajouterBrouillardDetail(Long demandePaiementId, AjouterBrouillardDetailCommand command) {
			// UriBuilder.build encodes the id and throws IllegalArgumentException if it is null;
			// for id 7 the path is /dps/7/brouillard-details/. The body is read as a Long and
			// returned, and a non-2xx status throws.
			return (Long) getHttpClientHolder().getWebTarget()
				.path(UriBuilder.fromPath("/dps/{dpId}/brouillard-details/").build(demandePaiementId).toString())
				.request(APPLICATION_JSON)
				.put(Entity.entity(command, APPLICATION_JSON), Long.class);

	}

	@Override
	public void modifierBrouillardDetail(Long demandePaiementId, ModifierBrouillardDetailCommand command) {
		// The returned Response is closed without its status being read, so an error status does
		// not throw here. This holds for the calls below that pass no response type, except
		// changerEtatEnAttente and rejeterDp.
		getHttpClientHolder().getWebTarget()
		.path(UriBuilder.fromPath("/dps/{dpId}/brouillard-details/").build(demandePaiementId).toString())
		.request(APPLICATION_JSON)
		.put(Entity.entity(command, APPLICATION_JSON)).close();
	}

	@Override
	public void verifierBrouillardDetailPourModification(Long demandePaiementId, ModifierBrouillardDetailCommand command) {
		// Takes the same command type as modifierBrouillardDetail but sends it to the separate
		// verif-brouillard-details path.
		getHttpClientHolder().getWebTarget()
		
		.path(UriBuilder.fromPath("/dps/{dpId}/verif-brouillard-details/").build(demandePaiementId).toString())
		
		.request(APPLICATION_JSON)
		.put(Entity.entity(command, APPLICATION_JSON)).close();
	}
	
	@Override
	public ViserDpResponse viserDp(ViserDpComptaCommand viserDpComptaCommand) {

		// The DP id is taken from the command, which is also sent as the JSON body; for dpId 42
		// this posts to /dps/42/viser and reads a ViserDpResponse.
		return getHttpClientHolder().getWebTarget()
				.path(UriBuilder.fromPath("/dps/{dpId}/viser").build(viserDpComptaCommand.getDpId()).toString())
				.request(APPLICATION_JSON)
				.post(Entity.entity(viserDpComptaCommand, APPLICATION_JSON), ViserDpResponse.class);
	}

	@Override
	public void changerEtatEnAttente(ChangerEtatEnAttenteDpComptaCommand command) {
		// Unlike most void calls here, the Response is handed to the inherited verifierStatut
		// rather than closed directly.
		verifierStatut(getHttpClientHolder().getWebTarget()
		.path(UriBuilder.fromPath("/dps/{dpId}/changer-etat-en-attente").build(command.getDpId()).toString())
		.request(APPLICATION_JSON)
		.post(Entity.entity(command,APPLICATION_JSON)));
	}
	
	@Override
	public ViserDpResponse viserDpForce(ViserDpComptaCommand viserDpComptaCommand) {

		// Same endpoint and body as viserDp; only the force=true query parameter differs, giving
		// POST /dps/42/viser?force=true for dpId 42.
		return getHttpClientHolder().getWebTarget()
				.path(UriBuilder.fromPath("/dps/{dpId}/viser").build(viserDpComptaCommand.getDpId()).toString())
				.queryParam("force", "true")
				.request(APPLICATION_JSON)
		.post(Entity.entity(viserDpComptaCommand, APPLICATION_JSON), ViserDpResponse.class);
	}
	
	@Override
	public void rejeterDp(RejeterDpComptaCommand rejetDpCommand) {
		// request() sets no Accept type here, unlike changerEtatEnAttente, and the Response
		// likewise goes to verifierStatut.
		verifierStatut(getHttpClientHolder().getWebTarget()
			.path("/dps/{dpId}/rejeter").resolveTemplate("dpId", rejetDpCommand.getDpId())
			.request()
			.post(Entity.entity(rejetDpCommand, APPLICATION_JSON)));
	}

	@Override
	public void mettreEnInstanceDp(MettreEnInstanceDpComptaCommand mettreEnInstanceDpCommand) {
		// resolveTemplate throws NullPointerException when the command's dpId is null; the
		// Response is closed unread, as in annulerMiseEnInstanceDp below.
		getHttpClientHolder().getWebTarget()
			.path("/dps/{dpId}/mettre-en-instance").resolveTemplate("dpId", mettreEnInstanceDpCommand.getDpId())
			.request()
			.post(Entity.entity(mettreEnInstanceDpCommand, APPLICATION_JSON)).close();
	}

	@Override
	public void annulerMiseEnInstanceDp(AnnulerMiseEnInstanceDpComptaCommand annulerMiseEnInstanceDpCommand) {
		getHttpClientHolder().getWebTarget()
			.path("/dps/{dpId}/annuler-mise-en-instance").resolveTemplate("dpId", annulerMiseEnInstanceDpCommand.getDpId())
			.request()
			.post(Entity.entity(annulerMiseEnInstanceDpCommand, APPLICATION_JSON)).close();
	}

	@Override
	public void patcherDp(ModifierModePaiementDpCommand command) {

		// Despite the method name, this sends a POST, not an HTTP PATCH, to the DP resource
		// itself, with a ModifierModePaiementDpCommand as the body.
		getHttpClientHolder().getWebTarget()
			.path("/dps/{dpId}").resolveTemplate("dpId", command.getDpId())
			.request()
			.post(Entity.entity(command, APPLICATION_JSON)).close();
		
	}

	
	@Override
	public AnnulerVisaDpResponse annulerVisaDp(AnnulerVisaDpComptaCommand annulerVisaDpComptaCommand) {
		// Returns the server's AnnulerVisaDpResponse; as with viserDp, a non-2xx status throws
		// instead of returning.
		return getHttpClientHolder().getWebTarget()
				.path(UriBuilder.fromPath("/dps/{dpId}/annuler-visa").build(annulerVisaDpComptaCommand.getDpId()).toString())
				.request(APPLICATION_JSON)
				.post(Entity.entity(annulerVisaDpComptaCommand, APPLICATION_JSON), AnnulerVisaDpResponse.class);
	}

	@Override
	public DPEmargementsPourConsoCPRepresentation emargementsPourConsoCp(Long demandePaiementId) {
		// Read into DPEmargementsPourConsoCPRepresentation; a null demandePaiementId throws
		// NullPointerException from resolveTemplate before any request.
		return getHttpClientHolder().getWebTarget()
				.path("/dps/{dpId}/emargements-conso-cp")
				.resolveTemplate("dpId", demandePaiementId)
				.request(APPLICATION_JSON)
				.get(DPEmargementsPourConsoCPRepresentation.class);
	}

	@Override
	public void consommerLesCPDuneDP(ConsommerLesCPDuneDPCommand consoCPCommand) {
		// The Response is closed unread, so nothing from the consommer-cp call is returned to the
		// caller.
		getHttpClientHolder().getWebTarget()
				.path(UriBuilder.fromPath("/dps/{dpId}/consommer-cp").build(consoCPCommand.getDpId()).toString())
				.request(APPLICATION_JSON)
				.post(Entity.entity(consoCPCommand, APPLICATION_JSON)).close();
	}

}
