/*
 * Lists the supported event-structure versions, each with a version string, a path segment, a
 * schema URI template and the JSON Schema draft flag for the networknt validator. findByVersion
 * maps a version string to its constant, and buildSchemaURI fills the template. Only V20 uses the
 * content.schema template. V10 and V101 use draft 2019-09 and the others use 2020-12.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

import com.networknt.schema.SpecVersion;

import java.util.Arrays;

import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundStructureEvenementVersionException;

public enum StructureEvenementVersion {

	V10("1.0", "10", "org/zalmerix/gfc/evenement/schema/%s/%s.schema-%s", SpecVersion.VersionFlag.V201909),
	V101("1.0.1", "101", "org/zalmerix/gfc/evenement/schema/%s/%s.schema-%s", SpecVersion.VersionFlag.V201909),
	V11("1.1", "11", "org/zalmerix/gfc/evenement/schema/%s/%s.schema-%s", SpecVersion.VersionFlag.V202012),
	V20("2.0", "20", "org/zalmerix/gfc/evenement/schema/%s/%s.content.schema-%s", SpecVersion.VersionFlag.V202012);

	private String version;
	private String path;
	/**
	 * Its three %s slots are filled in order with path, the lower-cased topic and version.
	 */
	private String uriTemplate;
	private SpecVersion.VersionFlag specVersionFlag;

	StructureEvenementVersion(final String version, final String path, final String uriTemplate, final SpecVersion.VersionFlag specVersionFlag) {
		this.version = version;
		this.path = path;
		this.uriTemplate = uriTemplate;
		this.specVersionFlag = specVersionFlag;
	}

	public String version() {
		return this.version;
	}

	public String path() {
		return this.path;
	}

	public String uriTemplate() {
		return this.uriTemplate;
	}

	/**
	 * The topic is lower-cased first. For example, V20 with "MyTopic" gives
	 * "org/zalmerix/gfc/evenement/schema/20/mytopic.content.schema-2.0". A null topic throws
	 * NullPointerException.
	 */
	public String buildSchemaURI(final String topic) {
		final String schemaNameURIElement = topic.toLowerCase();
		return String.format(this.uriTemplate, path, schemaNameURIElement, version);
	}

	public SpecVersion.VersionFlag specVersionFlag() {
		return specVersionFlag;
	}

	/**
	 * Uses an exact, case-sensitive match: "1.1" gives V11, but "1.10" or "11" throws
	 * NotFoundStructureEvenementVersionException. A null version also throws, because equals(null)
	 * is false.
	 */
	public static StructureEvenementVersion findByVersion(final String version) {
		return Arrays.stream(values())
				.filter(v -> v.version().equals(version))
				.findFirst()
				.orElseThrow(() -> new NotFoundStructureEvenementVersionException(
						String.format("La version %s des sch\u00c3\u00a9mas est introuvable", version)));
	}

}
