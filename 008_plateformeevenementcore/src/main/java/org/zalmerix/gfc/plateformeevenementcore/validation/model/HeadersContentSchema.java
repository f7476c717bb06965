/*
 * Identifies the schema for the Headers node, always draft 2020-12, using either a given URI or
 * one built from the version alone.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.model;

import com.networknt.schema.SpecVersion;

public class HeadersContentSchema implements ContentSchema {

	private static final String URI_TEMPLATE = "headers/v%s/headers.content.schema-%s";

	private final Noeud noeud = Noeud.headers();
	private final String version;
	private final String uri;

	/**
	 * The URI is kept exactly as given and is never checked against the version.
	 */
	public HeadersContentSchema(String version, String uri) {
		this.version = version;
		this.uri = uri;
	}

	public HeadersContentSchema(String version) {
		this.version = version;
		this.uri = buildSchemaUri(version);
	}

	public Noeud noeud() {
		return noeud;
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

	private String buildSchemaUri(String version) {
		// The version fills both placeholders, so "1.0" gives
		// "headers/v1.0/headers.content.schema-1.0".
		return String.format(URI_TEMPLATE, version, version);
	}

}
