/*
 * Works out which envelope structure a JSON event uses and extracts the part that serves as its
 * payload. determinerVersion tests the header shape in a fixed order, and extrairePayload uses
 * that version to serialize either the whole node or only its content child. The methods fit
 * together in this order: parse with stringToJsonNode, detect with determinerVersion, then extract
 * with extrairePayload. Every failure surfaces as the unchecked EventNormalizerException.
 */
package org.zalmerix.gfc.plateformeevenementcore.normalizer;

import static java.lang.String.format;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Optional;

import org.zalmerix.gfc.plateformeevenementcore.beans.StructureEvenementVersion;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.EventNormalizerException;

public class EventNormalizerHelper {

	/**
	 * Thrown by determinerVersion when a header exists but carries neither an audit nor a version
	 * field.
	 */
	private static final String ERR_MSG_VERSION_INCONNUE =
		"Erreur lors de la détection de la version de l'évenement. " +
			"Post-version 1.1, les attributs header et version sont obligatoires.";

	/**
	 * Field names read from the JSON envelope; they are package-private, so other classes in this
	 * package can reuse them.
	 */
	static final String JSON_NODE_HEADER = "header";
	static final String JSON_NODE_HEADER_AUDIT = "audit";
	static final String JSON_NODE_HEADER_AUDIT_GUID = "guid";
	static final String JSON_NODE_HEADER_VERSION = "version";
	static final String JSON_NODE_CONTENT = "content";

	private EventNormalizerHelper() {
	}

	/**
	 * Checks run in order and the first match wins: no non-null header gives V10, header.audit
	 * without guid gives V101, any other header.audit gives V11, and header.version is looked up
	 * by its text. For example, {"header":{"audit":{"guid":"x"}}} fails the V101 test and matches
	 * V11; a header with both audit and version is V11, and its version is never read.
	 */
	public static StructureEvenementVersion determinerVersion(JsonNode node) {
		if (checkNoHeader(node)) {
			return StructureEvenementVersion.V10;
		}
		// Must stay before the V11 test, which matches any audit and would otherwise take the
		// guid-less case.
		if (checkHeaderWithAuditButNoGuid(node)) {
			return StructureEvenementVersion.V101;
		}

		if (checkHeaderWithAudit(node)) {
			return StructureEvenementVersion.V11;
		}

		if (checkHeaderWithVersion(node)) {
			// asText turns the version node into a string; what an unknown value does is decided
			// by findByVersion.
			var versionAsString = extractVersionFromHeader(node);
			return StructureEvenementVersion.findByVersion(versionAsString);
		} else {
			// on est censé avoir soit plus de header, soit aussi la version, et sinon on ne sait pas déterminer la version de la structure
			throw new EventNormalizerException(ERR_MSG_VERSION_INCONNUE);
		}
	}

	/**
	 * For the three earlier structures the whole envelope is the payload; for V20 only the content
	 * child is serialized.
	 */
	public static String extrairePayload(ObjectMapper objectMapper, StructureEvenementVersion versionStructuree, JsonNode node) {
		switch (versionStructuree) {
			case V10:
			case V101:
			case V11:
				return jsonNodeToString(objectMapper, node);
			case V20:
				return jsonNodeToString(objectMapper, node.get(JSON_NODE_CONTENT));
			default:
				throw new EventNormalizerException(format(
					"Erreur lors de l'extraction de la payload de l'enveloppe JSON car la version %s n'est pas prise en charge.",
					versionStructuree.version()
				));
		}
	}

	/**
	 * Jackson parse errors are IOException subclasses; they are wrapped with the raw event text in
	 * the message.
	 */
	public static JsonNode stringToJsonNode(ObjectMapper objectMapper, String event) {
		try {
			return objectMapper.readTree(event);
		} catch (IOException e) {
			throw new EventNormalizerException(format("La désérialization de l'évenement a échoué. " +
					"Valeur de l'évenement : %s",
				event), e);
		}
	}

	private static String jsonNodeToString(ObjectMapper objectMapper, JsonNode event) {
		try {
			return objectMapper.writeValueAsString(event);
		} catch (IOException e) {
			throw new EventNormalizerException(format("La sérialization de l'évenement a échoué. " +
					"Valeur de l'évenement : %s",
				event), e);
		}
	}

	/**
	 * Keeps at most the first 256 characters: a 300-character input gives 256, a 10-character one
	 * is returned unchanged, and null gives the fixed text.
	 */
	public static String truncateMessage(String rawEvent) {
		return Optional.ofNullable(rawEvent)
			.map(str -> str.substring(0, Math.min(str.length(), 256)))
			.orElse("évenement vide");
	}

	/**
	 * A missing header and an explicit JSON null header both count as no header.
	 */
	private static boolean checkNoHeader(JsonNode rawEventPayloadAsJSON) {
		return !rawEventPayloadAsJSON.hasNonNull(JSON_NODE_HEADER);
	}

	/**
	 * Only reached once header is non-null, so get(header) finds a node here; an audit value that
	 * is not an object has no guid field and also matches.
	 */
	private static boolean checkHeaderWithAuditButNoGuid(JsonNode node) {
		return node.has(JSON_NODE_HEADER) &&
			node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_AUDIT) &&
			!node.get(JSON_NODE_HEADER).get(JSON_NODE_HEADER_AUDIT).has(JSON_NODE_HEADER_AUDIT_GUID);
	}

	private static boolean checkHeaderWithAudit(JsonNode node) {
		return node.has(JSON_NODE_HEADER) &&
			node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_AUDIT);
	}

	private static boolean checkHeaderWithVersion(JsonNode node) {
		return node.has(JSON_NODE_HEADER) &&
			node.get(JSON_NODE_HEADER).has(JSON_NODE_HEADER_VERSION);
	}

	/**
	 * Only called after checkHeaderWithVersion has passed, so both get calls find their nodes.
	 */
	private static String extractVersionFromHeader(JsonNode node) {
		return node.get(JSON_NODE_HEADER).get(JSON_NODE_HEADER_VERSION).asText();
	}
}
