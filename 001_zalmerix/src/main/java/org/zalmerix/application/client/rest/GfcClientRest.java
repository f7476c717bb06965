package org.zalmerix.application.client.rest;

/**
 * Base des services REST d'un client : chacun passe par le porteur du client HTTP de son application.
 */
public abstract class GfcClientRest {

	public abstract HttpClientHolder getHttpClientHolder();
}
