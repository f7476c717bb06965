/*
 * REST client base for the admin application: takes the HTTP client holder and JSON mapper from
 * the running ApplicationClient and turns a PageRequest into a query parameter value.
 */
package org.zalmerix.gfc.app.admin.client.support.rest;

import org.zalmerix.application.client.rest.GfcClientRest;
import org.zalmerix.application.common.rest.GfcObjectMapper;
import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.glassfish.jersey.uri.UriComponent;

public class GfcAdminClientRest extends GfcClientRest {

	@Override
	public GfcAdminHttpClientHolder getHttpClientHolder() {
		// Looked up on each call rather than cached, so the holder currently owned by the shared
		// application is always used.
		return ((ApplicationClient)ApplicationClient.sharedApplication()).getHttpClientHolder();
	}

	public GfcObjectMapper getMapperPourDeserialisation() {
		return (GfcObjectMapper)((ApplicationClient)ApplicationClient.sharedApplication()).getHttpClientHolder().getMapper();
	}

	/**
	 * Serialises the PageRequest to JSON with the shared mapper, then percent-encodes it as a
	 * query parameter value. With QUERY_PARAM_SPACE_ENCODED a space becomes %20 rather than +.
	 */
	protected String encodePageRequestToString(PageRequest pageRequest) {
		String pageJson = getMapperPourDeserialisation().writeValueAsString(pageRequest);
		String pageJsonEncoded = UriComponent.encode(pageJson, UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
		return pageJsonEncoded;
	}
	
}
