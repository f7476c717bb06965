package org.zalmerix.gfc.app.compta.client.support.rest;

import java.util.Date;

import org.glassfish.jersey.uri.UriComponent;
import org.joda.time.DateTime;
import org.zalmerix.application.client.rest.GfcClientRest;
import org.zalmerix.application.common.rest.GfcObjectMapper;
import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;

/**
 * Base des services REST de la comptabilité : ils passent tous par le client HTTP de l'application.
 */
public class GfcComptaClientRest extends GfcClientRest {

	@Override
	public GfcComptaHttpClientHolder getHttpClientHolder() {
		return ApplicationClient.applicationClient().getComptaLocalHttpClientHolder();
	}

	public GfcObjectMapper getMapperPourDeserialisation() {
		return getHttpClientHolder().getMapper();
	}

	/**
	 * @return le texte ISO 8601 de la date, null pour une date absente.
	 */
	public String formatDateTime(DateTime dateTime) {
		return dateTime == null ? null : dateTime.toString();
	}

	public DateTime dateToDateTime(Date date) {
		return date == null ? null : new DateTime(date);
	}

	/**
	 * La demande de page en JSON, encodée pour un paramètre de requête (espaces en %20).
	 */
	protected String encodePageRequestToString(PageRequest pageRequest) {
		String pageJson = getMapperPourDeserialisation().writeValueAsString(pageRequest);
		return UriComponent.encode(pageJson, UriComponent.Type.QUERY_PARAM_SPACE_ENCODED);
	}
}
