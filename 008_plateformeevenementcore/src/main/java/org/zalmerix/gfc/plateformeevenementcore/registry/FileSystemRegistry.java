/*
 * Implements SchemaRegistry by loading JSON schema files from the classpath. A schema URI comes
 * from MessageContentSchema, HeadersContentSchema or, in the deprecated path, the structure
 * version; it then becomes "/" + uri + ".json", and any text found is wrapped in a SchemaContent.
 * The lookup methods lowercase origin and subject before building the URI, while the URI-only
 * methods pass their arguments through unchanged. Loaded schemas stay cached in this instance's
 * resource loader.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

import java.util.Optional;

import org.zalmerix.gfc.plateformeevenementcore.beans.StructureEvenementVersion;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.HeadersContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.MessageContentSchema;

public class FileSystemRegistry implements SchemaRegistry {

	/**
	 * One loader per registry, so the cache lives as long as this registry instance.
	 */
	private final ClassPathResourceLoader resourceLoader = new ClassPathResourceLoader();
	private final SubjectTopicNamingStrategy namingStrategy = new SubjectTopicNamingStrategy();

	@Override
	public Optional<SchemaContent> recupererSchema(String schemaURI) {
		return chargerSchemaFromClasspath(schemaURI);
	}

	@Override
	public Optional<SchemaContent> recupererSchema(String origine, String subject, String contentVersion) {
		// With lowercasing, "Ventes" and "ventes" resolve to the same schema file.
		var quartier = namingStrategy.convertSubject(origine);
		var topic = namingStrategy.convertSubject(subject);
		var path = buildSchemaContentURI(quartier, topic, contentVersion);
		return chargerSchemaFromClasspath(path);
	}

	@Override
	public String recupererSchemaURI(String quartier, String topic, String contentVersion) {
		return buildSchemaContentURI(quartier, topic, contentVersion);
	}

	@Override
	public Optional<SchemaContent> recupererSchema(String subject, String contentVersion) {
		var topic = namingStrategy.convertSubject(subject);
		var path = buildSchemaContentURI(topic, contentVersion);
		return chargerSchemaFromClasspath(path);
	}

	@Override
	public String recupererSchemaURI(String subject, String contentVersion) {
		return buildSchemaContentURI(subject, contentVersion);
	}

	@Override
	public Optional<SchemaContent> recupererHeadersSchema(String schemaHeadersURI) {
		return chargerSchemaFromClasspath(schemaHeadersURI);
	}

	@Override
	public String recupererHeadersSchemaURI(String headersVersion) {
		return buildSchemaHeadersURI(headersVersion);
	}

	private Optional<SchemaContent> chargerSchemaFromClasspath(String schemaURI) {
		var classpathLocation = classpathLocation(schemaURI);
		return resourceLoader.getResource(classpathLocation)
			.map(SchemaContent::new);
	}

	/**
	 * For example, "a/b" becomes "/a/b.json", which the loader resolves from the classpath root.
	 */
	private static String classpathLocation(String schemaURI) {
		return new StringBuilder("/")
			.append(schemaURI)
			.append(".json")
			.toString();
	}

	/**
	 * The structure version found for the version text decides how the URI is built from the
	 * topic.
	 */
	@Deprecated
	private static String buildSchemaContentURI(String topic, String version) {
		return StructureEvenementVersion.findByVersion(version)
			.buildSchemaURI(topic);
	}

	private static String buildSchemaContentURI(String quartier, String topic, String version) {
		return new MessageContentSchema(quartier, topic, version).uri();
	}

	private static String buildSchemaHeadersURI(String version) {
		return new HeadersContentSchema(version).uri();
	}

}
