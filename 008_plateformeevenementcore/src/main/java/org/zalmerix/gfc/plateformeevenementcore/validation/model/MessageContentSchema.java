/*
 * Identifies the schema for the Content node, always draft 2020-12, using either a given URI or
 * one built from quartier, event type and version.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.model;

import com.networknt.schema.SpecVersion;

public class MessageContentSchema implements ContentSchema {

	private static final String URI_TEMPLATE = "%s/%s/v%s/%s.content.schema-%s";

	private final Noeud noeud = Noeud.content();
	private String quartier;
	private String eventType;
	private final String version;
	private final String uri;

	/**
	 * This constructor leaves quartier and eventType null, and the URI is used as given.
	 */
	public MessageContentSchema(String version, String uri) {
		this.version = version;
		this.uri = uri;
	}

	public MessageContentSchema(String quartier, String eventType, String version) {
		this.quartier = quartier;
		this.eventType = eventType;
		this.version = version;
		this.uri = buildSchemaUri(quartier, eventType, version);
	}

	public Noeud noeud() {
		return noeud;
	}

	public String quartier() {
		return quartier;
	}

	public String eventType() {
		return eventType;
	}

	@Override
	public String version() {
		return version;
	}

	@Override
	public String uri() {
		return uri;
	}

	@Override
	public SpecVersion.VersionFlag specVersionFlag() {
		return SpecVersion.VersionFlag.V202012;
	}

	private String buildSchemaUri(String quartier, String eventType, String version) {
		// For quartier "Paie", eventType "Bulletin_Emis" and version "2.0", this gives
		// "paie/bulletinemis/v2.0/bulletin_emis.content.schema-2.0": the folder loses non-letters
		// but the file name keeps them. A null quartier or eventType throws NullPointerException.
		return String.format(URI_TEMPLATE, quartier.toLowerCase(), formatEventTypeFolder(eventType), version, eventType.toLowerCase(), version);
	}

	private String formatEventTypeFolder(String eventType) {
		return eventType.replaceAll("[^a-zA-Z]", "").toLowerCase();
	}

}
