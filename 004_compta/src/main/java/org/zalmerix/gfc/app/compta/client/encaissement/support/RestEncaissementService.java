/*
 * Calls the comptabilité REST server for encaissements in three ways: a paged search with the
 * filter sent as query parameters, a creation that posts a command as JSON, and a read of the
 * draft lines of one encaissement. Each call starts from the web target of the inherited HTTP
 * client holder and reads the JSON reply into the declared type.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.support;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.encaissement.EncaissementFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.encaissement.EncaissementService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.ReferenceEncaissementCreeRepresentation;
import org.zalmerix.gfc.app.compta.common.rest.Routes;

/**
 * Implémentation REST de EncaissementService, sur les routes « /encaissements ».
 */
public class RestEncaissementService extends GfcComptaClientRest implements EncaissementService {

	/**
	 * These anonymous GenericType subclasses keep the full generic type at runtime, which JAX-RS
	 * needs to read a paged list or a list of lines; a plain Class object would lose the element
	 * type.
	 */
	private static final GenericType<PagedRepresentation<EncaissementRepresentation>> RECHERCHE_RESPONSE_TYPE = new GenericType<PagedRepresentation<EncaissementRepresentation>>() {};
	private static final GenericType<List<BrouillardDetailEncaissementData>> DETAILS_RESPONSE_TYPE = new GenericType<List<BrouillardDetailEncaissementData>>() {};

	@Override
	public PagedRepresentation<EncaissementRepresentation> rechercherEncaissements(EncaissementFiltreRecherche criteres, PageRequest pageRequest) {
		return getHttpClientHolder()
				.getWebTarget()
				.path(Routes.ROUTE_ENCAISSEMENTS)
				.queryParam("exercice", criteres.getExercice())
				.queryParam("numEnc", criteres.getNumEnc())
				.queryParam("dateDebut", criteres.getDateDebut())
				.queryParam("dateFin", criteres.getDateFin())
				.queryParam("montantMin", criteres.getMontantInf())
				.queryParam("montantMax", criteres.getMontantSup())
				.queryParam("libelle", criteres.getLibelle())
				.queryParam("source", criteres.getSource() == null ? null : criteres.getSource().name())
				.queryParam("personneTiersId", criteres.getPersonneTiersId())
				.queryParam("modeEncaissement", criteres.getModeEncaissement() == null ? null : criteres.getModeEncaissement().name())
				.queryParam("page", encodePageRequestToString(pageRequest))
				.request("application/json")
				.get(RECHERCHE_RESPONSE_TYPE);
	}

	@Override
	public ReferenceEncaissementCreeRepresentation creerEncaissement(CreerEncaissementCommand command) {
		return getHttpClientHolder()
				.getWebTarget()
				.path(Routes.ROUTE_ENCAISSEMENTS)
				.request("application/json")
				.post(Entity.entity(command, "application/json"), ReferenceEncaissementCreeRepresentation.class);
	}

	@Override
	public List<BrouillardDetailEncaissementData> lireBrouillardsDetailsEncaissement(Long encaissementId) {
		return getHttpClientHolder()
				.getWebTarget()
				.path(Routes.ROUTE_ENCAISSEMENT_DETAILS)
				.resolveTemplate("encaissementId", encaissementId)
				.request("application/json")
				.get(DETAILS_RESPONSE_TYPE);
	}
}
