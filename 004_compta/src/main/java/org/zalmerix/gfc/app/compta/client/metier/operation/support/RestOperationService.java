/*
 * Implements OperationService as HTTP GET calls on the web target that the inherited
 * GfcComptaClientRest exposes through getHttpClientHolder. The "/operation" call adds two query
 * parameters and the "/type-operation" call adds none. Each response body is decoded into a typed
 * list.
 */
package org.zalmerix.gfc.app.compta.client.metier.operation.support;

import java.util.List;

import javax.ws.rs.core.GenericType;

import org.zalmerix.gfc.app.compta.client.metier.operation.OperationService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi.OperationSousEnsemble;
import org.zalmerix.gfc.app.compta.common.representation.operation.OperationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;

public class RestOperationService extends GfcComptaClientRest implements OperationService {

	/**
	 * Anonymous GenericType subclasses keep the List element type at runtime, which List.class
	 * cannot express, so the JAX-RS client can build typed lists; each is built once and shared by
	 * all calls.
	 */
	private static final GenericType<List<OperationRepresentation>> OPERATION_REPRESENTATION = new GenericType<List<OperationRepresentation>>() {
	};
	private static final GenericType<List<TypeOperationRepresentation>> TYPE_OPERATION_REPRESENTATION = new GenericType<List<TypeOperationRepresentation>>() {
	};

	public RestOperationService() {
		super();
	}

	@Override
	public List<OperationRepresentation> getOperationByTypeRecherche(OperationSousEnsemble typeRecherche, Integer exercice) {
		// The enum constant's name() is sent as typeOperation, so a null typeRecherche throws
		// NullPointerException before any request is sent.
		return getHttpClientHolder().getWebTarget().path("/operation").queryParam("typeOperation", typeRecherche.name())
				.queryParam("exercice", exercice).request().get(OPERATION_REPRESENTATION);
	}

	@Override
	public java.util.List<TypeOperationRepresentation> getTypeOperation() {
		return getHttpClientHolder().getWebTarget().path("/type-operation").request().get(TYPE_OPERATION_REPRESENTATION);
	}

}
