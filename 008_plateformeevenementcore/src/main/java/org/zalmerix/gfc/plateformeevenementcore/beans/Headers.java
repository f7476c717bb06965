/*
 * Mutable event header carrying identifiers, a timestamp, header and event versions, the two
 * schema URIs, metadata, and process and aggregate ids. Each setter stores its value and returns
 * this, so a header is assembled in one chained expression, as HeadersFactory.buildHeaders does.
 * Getters return fields as stored, unset fields stay null, and no field is checked or defaulted
 * here.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class Headers {

	private String messageId;
	private String correlationId;
	/**
	 * Kept as a string; this class neither parses nor formats it.
	 */
	private String timestamp;
	private String headersVersion;
	private String headersContentSchema;
	private String eventType;
	private String eventVersion;
	private String eventContentSchema;
	/**
	 * Holds the reference it is given, so later changes to that MetaDataHeaders object show
	 * through this header.
	 */
	private MetaDataHeaders metadata;
	private String processusId;
	private String agregatId;

	public String getMessageId() {
		return messageId;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getHeadersVersion() {
		return headersVersion;
	}

	public String getHeadersContentSchema() {
		return headersContentSchema;
	}

	public String getEventType() {
		return eventType;
	}

	public String getEventVersion() {
		return eventVersion;
	}

	public String getEventContentSchema() {
		return eventContentSchema;
	}

	public MetaDataHeaders getMetadata() {
		return metadata;
	}

	public String getProcessusId() {
		return processusId;
	}

	public String getAgregatId() {
		return agregatId;
	}

	/**
	 * This one-argument overload sets messageId and returns this; the no-argument form above reads
	 * it.
	 */
	public Headers getMessageId(final String messageId) {
		this.messageId = messageId;
		return this;
	}

	public Headers correlationId(final String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

	public Headers timestamp(final String timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public Headers headersVersion(final String headersVersion) {
		this.headersVersion = headersVersion;
		return this;
	}

	public Headers headersContentSchema(final String headersContentSchema) {
		this.headersContentSchema = headersContentSchema;
		return this;
	}

	public Headers eventType(final String eventType) {
		this.eventType = eventType;
		return this;
	}

	public Headers eventVersion(final String eventVersion) {
		this.eventVersion = eventVersion;
		return this;
	}

	public Headers eventContentSchema(final String eventContentSchema) {
		this.eventContentSchema = eventContentSchema;
		return this;
	}

	public Headers metadata(final MetaDataHeaders metadata) {
		this.metadata = metadata;
		return this;
	}

	public Headers processusId(final String processusId) {
		this.processusId = processusId;
		return this;
	}

	public Headers agregatId(final String agregatId) {
		this.agregatId = agregatId;
		return this;
	}

}
