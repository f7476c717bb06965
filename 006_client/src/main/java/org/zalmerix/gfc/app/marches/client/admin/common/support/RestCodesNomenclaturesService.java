/*
 * Calls the REST API for NACRES nomenclature codes through the web target supplied by
 * GfcMarchesClientRest. One call uploads a code file for an exercise and the other fetches a
 * description of the latest import.
 */
package org.zalmerix.gfc.app.marches.client.admin.common.support;

import java.io.File;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.marches.client.metier.admin.CodesNomenclaturesService;
import org.zalmerix.gfc.app.marches.client.support.rest.GfcMarchesClientRest;
import org.zalmerix.gfc.app.marches.common.representation.admin.DernierImportCodesNacresRepresentation;

public class RestCodesNomenclaturesService extends GfcMarchesClientRest implements CodesNomenclaturesService {

	/**
	 * Media type of the uploaded file, sent as the PUT entity type.
	 */
	public static final MediaType TEXT_CSV_TYPE = new MediaType("text","csv");
	/**
	 * Anonymous subclass that keeps the generic type, so the JSON body is read as a
	 * DernierImportCodesNacresRepresentation.
	 */
	private static final GenericType<DernierImportCodesNacresRepresentation> DERNIER_IMPORT_CODES_NACRES_RESPONSE_TYPE = new GenericType<DernierImportCodesNacresRepresentation>() {};
	
	public RestCodesNomenclaturesService() {
	}

	@Override
	public void importerFichierCodesNacres(Integer exercice, File file) {
		// The exercise fills the {exercice} path template; the file is sent as a text/csv PUT body
		// and the response is not read.
		getHttpClientHolder().getWebTarget().path("/achats/nomenclatures/{exercice}/codes-nacres").resolveTemplate("exercice", exercice)
									 			.request().put(Entity.entity(file, TEXT_CSV_TYPE));
		
	}

	@Override
	public DernierImportCodesNacresRepresentation recupererDernierImportCodesNacres() {
		// Issues a GET that accepts JSON only and turns the response body into the representation.
		return getHttpClientHolder().getWebTarget().path("/achats/nomenclatures/codes-nacres/imports/dernier")
											  .request(MediaType.APPLICATION_JSON)
									 			.get(DERNIER_IMPORT_CODES_NACRES_RESPONSE_TYPE);
	}

}
