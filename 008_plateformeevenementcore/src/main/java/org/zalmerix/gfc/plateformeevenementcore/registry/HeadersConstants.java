/*
 * String constants for header and field names. Most of them use the GFC prefix; MESSAGE_ID uses a
 * different prefix, and the two V11 constants are plain lowercase field names.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

public class HeadersConstants {

	public static final String MESSAGE_ID = "CktlMessageID";

	public static final String MESSAGE_UUID = "GFCMessageId";

	public static final String CORRELATION_ID = "GFCCorrelationId";

	public static final String PERS_ID = "GFCPersId";

	public static final String DATE_CREATION = "GFCDateCreation";

	public static final String HEADERS_VERSION = "GFCHeadersVersion";

	public static final String HEADERS_CONTENT_SCHEMA = "GFCHeadersContentSchema";

	public static final String EVENT_TYPE = "GFCEventType";

	public static final String EVENT_VERSION = "GFCEventVersion";

	public static final String EVENT_CONTENT_SCHEMA = "GFCEventContentSchema";

	public static final String META_DATA = "GFCMetaData";

	public static final String PROCESSUS_ID = "GFCProcessusId";

	public static final String AGREGAT_ID = "GFCAgregatId";

	/**
	 * Same text as JSON_NODE_HEADER_AUDIT_GUID in EventNormalizerHelper, whose absence under
	 * header.audit marks a V101 event.
	 */
	public static final String V11_GUID = "guid";

	public static final String V11_NUMERO_OBJET = "numeroObjet";

}
