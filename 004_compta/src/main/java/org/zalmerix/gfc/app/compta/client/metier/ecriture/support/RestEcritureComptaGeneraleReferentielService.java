/*
 * Implements the journal-type lookup as a JSON GET against the services web target of the
 * inherited HTTP client holder, decoding the response body into a typed list.
 */
package org.zalmerix.gfc.app.compta.client.metier.ecriture.support;

import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleReferentielService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeJournalRepresentation;
import org.zalmerix.gfc.app.compta.common.rest.Routes;

/**
 * Client REST du référentiel des écritures de comptabilité générale.
 */
public class RestEcritureComptaGeneraleReferentielService extends GfcComptaClientRest implements EcritureComptaGeneraleReferentielService {

	/**
	 * A GenericType subclass keeps the List element type at runtime, which List.class cannot
	 * convey to the JSON reader; this one shared instance serves every call.
	 */
	private static final GenericType<List<TypeJournalRepresentation>> TYPES_JOURNAL = new GenericType<List<TypeJournalRepresentation>>() {};

	@Override
	public List<TypeJournalRepresentation> getTypesJournal() {
		return getHttpClientHolder().getWebTargetGfcServices().path(Routes.ROUTE_ECR_REF_TYPES_JOURNAL)
				.request(MediaType.APPLICATION_JSON)
				.get(TYPES_JOURNAL);
	}
}
