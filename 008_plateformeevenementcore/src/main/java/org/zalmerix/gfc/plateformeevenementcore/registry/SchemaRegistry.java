/*
 * Schema lookups return an empty Optional when no schema is found, while the URI methods only
 * build names and load nothing.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

import java.util.Optional;

public interface SchemaRegistry {

	Optional<SchemaContent> recupererSchema(String schemaURI);

	Optional<SchemaContent> recupererSchema(String origine, String subject, String contentVersion);

	String recupererSchemaURI(String quartier, String topic, String contentVersion);

	/**
	 * The deprecated pair derives the URI from the structure version instead of origin and topic.
	 */
	@Deprecated
	Optional<SchemaContent> recupererSchema(String subject, String contentVersion);

	@Deprecated
	String recupererSchemaURI(String subject, String contentVersion);

	Optional<SchemaContent> recupererHeadersSchema(String schemaHeadersURI);

	String recupererHeadersSchemaURI(String headersVersion);

}
