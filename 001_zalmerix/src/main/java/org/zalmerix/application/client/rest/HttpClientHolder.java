package org.zalmerix.application.client.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.zalmerix.application.common.rest.GfcObjectMapper;

/**
 * Porte le client JAX-RS (JSON lu et écrit par le {@link GfcObjectMapper}) partagé par les services REST d'un client.
 * Les sous-classes y ajoutent leurs filtres et leurs cibles.
 */
public abstract class HttpClientHolder {

	private final GfcObjectMapper mapper = new GfcObjectMapper();
	private final Client client;

	protected HttpClientHolder() {
		client = ClientBuilder.newClient().register(JacksonFeature.class).register(new ContextResolver<ObjectMapper>() {
			@Override
			public ObjectMapper getContext(Class<?> type) {
				return mapper;
			}
		});
	}

	public Client getClient() {
		return client;
	}

	public GfcObjectMapper getMapper() {
		return mapper;
	}

	/** URL de l'application serveur, lue dans le dictionnaire de connexion du canal de distribution. */
	public String getApplicationURL(EOEditingContext edc) {
		return (String) edc.<EODistributedObjectStore> parentObjectStore().distributionChannel().connectionDictionary().objectForKey("applicationURL");
	}
}
