/*
 * REST client support for this application: it resolves the shared HTTP holder and JSON mapper
 * from the running client application, and converts dates and page requests into the string forms
 * sent in requests.
 */
package org.zalmerix.gfc.app.marches.client.support.rest;

import java.util.Date;

import org.zalmerix.application.client.rest.GfcClientRest;
import org.zalmerix.application.common.rest.GfcObjectMapper;
import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.glassfish.jersey.uri.UriComponent;
import org.joda.time.DateTime;

public class GfcMarchesClientRest extends GfcClientRest {

  @Override
  public GfcMarchesHttpClientHolder getHttpClientHolder() {
    // The cast assumes the running application's holder is a GfcMarchesHttpClientHolder, otherwise
    // a ClassCastException is raised.
    return (GfcMarchesHttpClientHolder) ((ApplicationClient) ApplicationClient.sharedApplication()).getHttpClientHolder();
  }
	
  public GfcObjectMapper getMapperPourDeserialisation() {
    return ((ApplicationClient) ApplicationClient.sharedApplication()).getHttpClientHolder().getMapper();
  }
  
  public String formatDateTime(DateTime dateTime) {
		if (dateTime == null) {
			return null;
		}
		return dateTime.toString();
	}

	public DateTime dateToDateTime(Date date) {
		if (date == null) {
			return null;
		}
		return new DateTime(date);
	}

	/**
	 * The page request is written as JSON, then percent-encoded for use as a query parameter, with
	 * spaces written as %20.
	 */
	protected String encodePageRequestToString(PageRequest pageRequest) {
		String pageJson = getMapperPourDeserialisation().writeValueAsString(pageRequest);
		return UriComponent.encode(pageJson, UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
	}
}
