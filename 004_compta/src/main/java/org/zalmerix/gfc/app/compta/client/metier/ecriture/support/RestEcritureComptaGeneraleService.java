package org.zalmerix.gfc.app.compta.client.metier.ecriture.support;

import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.rest.Routes;

/**
 * Client REST des écritures de comptabilité générale.
 */
public class RestEcritureComptaGeneraleService extends GfcComptaClientRest implements EcritureComptaGeneraleService {

	private static final GenericType<List<EcrituresDetailsComptaGeneraleRepresentation>> DETAILS = new GenericType<List<EcrituresDetailsComptaGeneraleRepresentation>>() {};

	@Override
	public List<EcrituresDetailsComptaGeneraleRepresentation> chargerEcritureDetail(Long ecritureId) {
		return getHttpClientHolder().getWebTarget().path(Routes.ROUTE_ECRITURES_DETAILS).resolveTemplate("idEcriture", ecritureId)
				.request(MediaType.APPLICATION_JSON)
				.get(DETAILS);
	}
}
