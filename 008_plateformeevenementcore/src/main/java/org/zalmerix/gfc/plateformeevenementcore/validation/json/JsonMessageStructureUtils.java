/*
 * Holds the field names and presence checks used to tell event layouts apart, and the readers that
 * pull version and schema URI strings out of either the nested header node or a separately
 * supplied headers node. The check methods only test for presence and are meant to run before the
 * matching extract method, which assumes the field is there.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;

final class JsonMessageStructureUtils {

    // Noeuds de la section header du message
    private static final String JSON_NODE_HEADER = "header";
    private static final String JSON_NODE_HEADER_AUDIT = "audit";
    private static final String JSON_NODE_HEADER_AUDIT_GUID = "guid";

    private static final String JSON_NODE_HEADER_VERSION = "version";
    private static final String JSON_NODE_HEADER_CONTENT_SCHEMA = "contentSchema";
    private static final String JSON_NODE_CONTENT = "content";

    // Noeuds des headers transmis séparément du message
    private static final String JSON_NODE_HEADERS_VERSION = "headersVersion";
    private static final String JSON_NODE_HEADERS_CONTENT_SCHEMA = "headersContentSchema";
    private static final String JSON_NODE_EVENT_VERSION = "eventVersion";
    private static final String JSON_NODE_EVENT_CONTENT_SCHEMA = "eventContentSchema";

    private JsonMessageStructureUtils() {
    }

    /**
     * Uses hasNonNull, unlike the checks below, so a header field set to JSON null counts as
     * absent and the message is treated as having no header.
     */
    public static boolean checkNoHeader(JsonNode rawEventPayloadAsJSON) {
        return !rawEventPayloadAsJSON.hasNonNull(JSON_NODE_HEADER);
    }

    private static boolean headerWithAudit(JsonNode node, String jsonNodeAudit) {
        return node.has(jsonNodeAudit);
    }

    /**
     * True only when header.audit exists without a guid child; a message with header.audit.guid
     * fails here but passes checkHeaderWithAudit.
     */
    public static boolean checkHeaderWithAuditButNoGuid(JsonNode node) {
        return node.has(JSON_NODE_HEADER)
                && node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_AUDIT)
                && !node.get(JSON_NODE_HEADER).get(JSON_NODE_HEADER_AUDIT).has(JSON_NODE_HEADER_AUDIT_GUID);
    }

    public static boolean checkHeaderWithAudit(JsonNode node) {
        return node.has(JSON_NODE_HEADER)
                && node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_AUDIT);
    }

    public static boolean checkHeaderWithVersion(JsonNode node) {
        return node.has(JSON_NODE_HEADER) && node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_VERSION);
    }

    /**
     * Precondition: header.version must exist, as checked by checkHeaderWithVersion; JsonNode.get
     * returns null for a missing field, so asText would then throw a NullPointerException.
     */
    public static String extractVersionFromHeader(JsonNode node) {
        return node.get(JSON_NODE_HEADER)
                .get(JSON_NODE_HEADER_VERSION)
                .asText();
    }

    public static String extractContentSchemaURIFromHeader(JsonNode node) {
        return node.get(JSON_NODE_HEADER)
                .get(JSON_NODE_HEADER_CONTENT_SCHEMA)
                .asText();
    }

    public static JsonNode extractContent(JsonNode node) {
        return node.get(JSON_NODE_CONTENT);
    }

    /**
     * These four readers work on the separate headers node and share the same precondition: the
     * named field must be present.
     */
    public static String extractEventVersionFromHeaders(JsonNode jsonHeaders) {
        return jsonHeaders.get(JSON_NODE_EVENT_VERSION).asText();
    }

    public static String extractHeadersVersionFromHeaders(JsonNode jsonHeaders) {
        return jsonHeaders.get(JSON_NODE_HEADERS_VERSION).asText();
    }

    public static String extractEventContentSchemaURIFromHeaders(JsonNode jsonHeaders) {
        return jsonHeaders.get(JSON_NODE_EVENT_CONTENT_SCHEMA).asText();
    }

    public static String extractHeadersContentSchemaURIFromHeaders(JsonNode jsonHeaders) {
        return jsonHeaders.get(JSON_NODE_HEADERS_CONTENT_SCHEMA).asText();
    }
}
