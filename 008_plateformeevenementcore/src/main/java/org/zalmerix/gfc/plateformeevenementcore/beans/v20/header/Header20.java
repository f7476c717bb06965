/*
 * Version 2.0 header, filled through chained setters that return this. Unlike Headers, it keeps a
 * single version and a single content schema and has no processus or agregat ids. Its metadata is
 * an immutable Metadata20.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.header;

public class Header20 {

	private String version;
	private String correlationId;
	private String messageId;
	private String timestamp;
	/**
	 * Holds a single schema URI, where Headers keeps separate header and event schemas; nothing
	 * here builds or checks it.
	 */
	private String contentSchema;
	private String eventType;
	private Metadata20 metadata;

	public String getVersion() {
		return version;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getContentSchema() {
		return contentSchema;
	}

	public String getEventType() {
		return eventType;
	}

	public Metadata20 getMetadata() {
		return metadata;
	}

	public Header20 version(final String version) {
		this.version = version;
		return this;
	}

	public Header20 correlationId(final String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

	public Header20 messageId(final String messageId) {
		this.messageId = messageId;
		return this;
	}

	public Header20 timestamp(final String timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public Header20 contentSchema(final String contentSchema) {
		this.contentSchema = contentSchema;
		return this;
	}

	public Header20 eventType(final String eventType) {
		this.eventType = eventType;
		return this;
	}

	public Header20 metadata(final Metadata20 metadata) {
		this.metadata = metadata;
		return this;
	}

}
