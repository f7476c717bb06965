/*
 * REST client for the rapprochement operations: each method takes the web target from the
 * inherited HTTP holder, adds a path under /rapprochements, asks for JSON and maps the reply to a
 * representation. Paged calls turn the PageRequest into JSON with the inherited mapper and
 * percent-encode it into a single "page" query parameter. Searches that take a command object POST
 * it as a JSON body, while the auto searches and the filtered search send plain query parameters
 * with GET. No instance state is kept, so calls can be made in any order.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.support;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.rapprochement.RapprochementFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.rapprochement.RapprochementService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.AnnulerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.CreerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheEncaissementPourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheTitrePourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.InfosRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.RapprochementPourRechercheRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;
import org.glassfish.jersey.uri.UriComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every request is built from the holder that GfcComptaClientRest provides, so the base address
 * and client settings come from the parent class.
 */
public class RestRapprochementService
		extends GfcComptaClientRest
		implements RapprochementService {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestRapprochementService.class);
	/**
	 * An anonymous GenericType subclass keeps the full generic type that erasure would otherwise
	 * drop, so the JSON reader knows which element class to build inside the PagedRepresentation;
	 * the instances are reused because each is immutable.
	 */
	private static final GenericType<PagedRepresentation<TitrePourRapprochementRepresentation>> RECHERCHE_TITRE_RAPPROCHEMENT_RESPONSE_TYPE = new GenericType<PagedRepresentation<TitrePourRapprochementRepresentation>>() {};
	private static final GenericType<PagedRepresentation<EncaissementPourRapprochementRepresentation>> RECHERCHE_ENCAISSEMENT_RAPPROCHEMENT_RESPONSE_TYPE = new GenericType<PagedRepresentation<EncaissementPourRapprochementRepresentation>>() {};
	private static final GenericType<PagedRepresentation<RapprochementPourRechercheRepresentation>> RECHERCHE_RAPPROCHEMENT_RESPONSE_TYPE = new GenericType<PagedRepresentation<RapprochementPourRechercheRepresentation>>() {};
	
	@Override
	public PagedRepresentation<TitrePourRapprochementRepresentation> rechercherTitre(final RechercheTitrePourRapprochementCommand criteres, final PageRequest pageRequest) {
		// The page JSON goes in the query string, so braces, quotes and colons must be
		// percent-encoded; a text such as {"page":1} becomes %7B%22page%22%3A1%7D, and this
		// encoding type writes a space as %20 rather than a plus sign.
		String pageJsonEncoded = UriComponent.encode(getMapperPourDeserialisation().writeValueAsString(pageRequest), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		
		// The criteria travel as a POST body rather than as query parameters, and the reply is
		// read through the type token so the page items arrive typed.
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/rechercher-titres")
				.queryParam("page", pageJsonEncoded)
				.request("application/json")
				.post(Entity.entity(criteres, "application/json"), RECHERCHE_TITRE_RAPPROCHEMENT_RESPONSE_TYPE);

	}
	
	@Override
	public PagedRepresentation<EncaissementPourRapprochementRepresentation> rechercherEncaissement(final RechercheEncaissementPourRapprochementCommand criteres, final PageRequest pageRequest) {
		// Same page encoding as the titre search, so the server reads both "page" parameters the
		// same way.
		String pageJsonEncoded = UriComponent.encode(getMapperPourDeserialisation().writeValueAsString(pageRequest), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/rechercher-encaissements")
				.queryParam("page", pageJsonEncoded)
				.request("application/json")
				.post(Entity.entity(criteres, "application/json"), RECHERCHE_ENCAISSEMENT_RAPPROCHEMENT_RESPONSE_TYPE);

	}

	@Override
	public InfosRapprochementRepresentation creerRepprochement(final CreerRapprochementCommand command) {
		// No paging here: the command is posted once and the single reply body is mapped straight
		// to InfosRapprochementRepresentation.
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/creer")
				.request("application/json")
				.post(Entity.entity(command, "application/json"), InfosRapprochementRepresentation.class);
	}

	@Override
	public Long annulerRapprochement(final AnnulerRapprochementCommand command) {
		// The reply body is read as a bare Long, so the server must answer with a plain number for
		// the mapping to succeed.
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/annuler")
				.request("application/json")
				.post(Entity.entity(command, "application/json"), Long.class);
	}
	
	@Override
	public PagedRepresentation<EncaissementPourRapprochementRepresentation> rechercherEncaissementAuto(Long idEcritureDetail, final PageRequest pageRequest) {
		// The auto search is keyed on one ecriture detail id and sends it with the encoded page as
		// query parameters on a GET, with no request body.
		String pageJsonEncoded = UriComponent.encode(getMapperPourDeserialisation().writeValueAsString(pageRequest), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/rechercher-encaissements-auto")
				.queryParam("idEcritureDetail", idEcritureDetail)
				.queryParam("page", pageJsonEncoded)
				.request("application/json")
				.get(RECHERCHE_ENCAISSEMENT_RAPPROCHEMENT_RESPONSE_TYPE);

	}

	@Override
	public PagedRepresentation<TitrePourRapprochementRepresentation> rechercherTitreAuto(Long idEcritureDetail,
			PageRequest pageRequest) {
		// Mirrors the encaissement auto search but targets the titres path and reads titre
		// representations.
		String pageJsonEncoded = UriComponent.encode(getMapperPourDeserialisation().writeValueAsString(pageRequest), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/rechercher-titres-auto")
				.queryParam("idEcritureDetail", idEcritureDetail)
				.queryParam("page", pageJsonEncoded)
				.request("application/json")
				.get(RECHERCHE_TITRE_RAPPROCHEMENT_RESPONSE_TYPE);
	}


	@Override
	public PagedRepresentation<RapprochementPourRechercheRepresentation> rechercherRapprochement(
			final RapprochementFiltreRecherche criteres, final PageRequest page) {
		String pageJsonEncoded = UriComponent.encode(getMapperPourDeserialisation().writeValueAsString(page), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		
		// Each filter field becomes its own query parameter, and some are renamed on the way:
		// exeOrdre is sent as exercice, montantInf as montantMin and montantSup as montantMax.
		// Values such as the dates reach the URI through their toString text.
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements")
				.queryParam("exercice", criteres.getExeOrdre())
				.queryParam("numeroRapprochement", criteres.getNumeroRapprochement())
				.queryParam("numeroTitre", criteres.getNumeroTitre())
				.queryParam("numeroEncaissement", criteres.getNumeroEncaissement())
				.queryParam("dateDebut", criteres.getDateDebut())
				.queryParam("dateFin", criteres.getDateFin())
				.queryParam("montantMin", criteres.getMontantInf())
				.queryParam("montantMax", criteres.getMontantSup())
				.queryParam("imputation", criteres.getImputation())
				.queryParam("etat", criteres.getEtat())
				.queryParam("page", pageJsonEncoded)
				.request("application/json")
				.get(RECHERCHE_RAPPROCHEMENT_RESPONSE_TYPE);
	}

	@Override
	public TitrePourRapprochementRepresentation rechercherEcritureDetailTitreByNumero(
			Integer exeOrdre, Long ecritureNumero, Long ecritureDetailIndex) {
		// Looks up one titre line by exercice, ecriture number and detail index and returns a
		// single representation instead of a page.
		return getHttpClientHolder()
				.getWebTarget()
				.path("/rapprochements/rechercher-titre")
				.queryParam("exercice", exeOrdre)
				.queryParam("numeroEcriture", ecritureNumero)
				.queryParam("indexEcritureDetail", ecritureDetailIndex)
				.request("application/json")
				.get(TitrePourRapprochementRepresentation.class);
	}

}
