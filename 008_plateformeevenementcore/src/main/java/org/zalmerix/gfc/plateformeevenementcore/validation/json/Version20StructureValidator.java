/*
 * Validates a version 2.0 event message in three ordered steps and stops at the first step that
 * fails: it checks that a header is present, then validates the whole message against an envelope
 * schema chosen by the header's version, then validates the content node against a schema whose
 * URI the header names. Both schemas are fetched from the SchemaRegistry and compiled with a draft
 * 2020-12 factory. A schema missing from the registry raises NotFoundSchemaException instead of
 * producing an error entry. The overload that takes separate headers returns a single error.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SchemaValidatorsConfig;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaContent;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistry;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundSchemaException;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

public class Version20StructureValidator implements JsonSchemaValidator {

	public static final String VERSION = "2.0";

	/**
	 * The only placeholder receives the raw version string read from the header.
	 */
	private static final String TEMPLATE_URI_SCHEMA_EVENEMENT_SCHEMA_X_JSON = "org/zalmerix/gfc/evenement/schema/20/evenement.schema.%s";
	private static final String ERR_NOT_FOUND = "La lecture du schema JSON {0} a échoué.";

	private final SchemaRegistry registreSchema;
	/**
	 * One factory, fixed to draft 2020-12, is shared by both validation steps, and each call
	 * builds its schemas from the registry content.
	 */
	private final JsonSchemaFactory schemaFactory;

	public Version20StructureValidator(SchemaRegistry registreSchema) {
		this.registreSchema = registreSchema;
		this.schemaFactory = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V202012);
	}

	@Override
	public SchemaValidationResult valider(String topic, JsonNode jsonMessage) {

		// This check must run first because both later steps read the version and the content
		// schema URI from the header.
		if (JsonMessageStructureUtils.checkNoHeader(jsonMessage)) {
			return new SchemaValidationResult(VERSION, Collections.singleton("La section 'header' est manquante"));
		}

		final var structureValidationMessages = validerStructureGlobaleEvenement(jsonMessage);
		if (!structureValidationMessages.isEmpty()) {
			return new SchemaValidationResult(VERSION, toErrors(structureValidationMessages));
		}

		// Content is only checked once the envelope passes, so a result never mixes envelope
		// errors with content errors.
		final var contentValidationMessages = validerContenuEvenement(jsonMessage);
		if (!contentValidationMessages.isEmpty()) {
			return new SchemaValidationResult(VERSION, toErrors(contentValidationMessages));
		}

		return SchemaValidationResult.validResult(VERSION);
	}

	@Override
	public SchemaValidationResult valider(String topic, JsonNode jsonHeaders, JsonNode jsonMessage) {
		// Both arguments are ignored, and the result is never valid.
		return new SchemaValidationResult(VERSION, Collections.singleton("La section 'headers' n'est pas gérée séparément"));
	}

	/**
	 * Valider un message complet selon le schéma JSON commun Evenement
	 *
	 * @param jsonMessage événement
	 */
	private Set<ValidationMessage> validerStructureGlobaleEvenement(JsonNode jsonMessage) {

		// With a header version of "1.0", the URI is
		// "org/zalmerix/gfc/evenement/schema/20/evenement.schema.1.0".
		final var versionAsString = JsonMessageStructureUtils.extractVersionFromHeader(jsonMessage);

		// Récuperer le schema de l'evenement
		final var eventSchemaURI = String.format(TEMPLATE_URI_SCHEMA_EVENEMENT_SCHEMA_X_JSON, versionAsString);
		// A missing schema propagates out of valider as an exception rather than becoming an error
		// in the result.
		final var schemaContent = registreSchema.recupererSchema(eventSchemaURI)
				.orElseThrow(() -> new NotFoundSchemaException(MessageFormat.format(ERR_NOT_FOUND, eventSchemaURI)));

		// Valider le message evenement complet
		final var schema = schemaFactory.getSchema(schemaContent.content(), getValidatorsConfig());
		return schema.validate(jsonMessage);

	}

	/**
	 * Valider le contenu d'un message selon le schéma JSON associé
	 *
	 * @param jsonMessage événement
	 */
	private Set<ValidationMessage> validerContenuEvenement(JsonNode jsonMessage) {
		// Récuperer le schema de l'évènement
		final var contentSchemaURI = JsonMessageStructureUtils.extractContentSchemaURIFromHeader(jsonMessage);
		final var schemaContent = registreSchema.recupererSchema(contentSchemaURI)
				.orElseThrow(() -> new NotFoundSchemaException(MessageFormat.format(ERR_NOT_FOUND, contentSchemaURI)));

		// Valider le contenu
		final var schema = schemaFactory.getSchema(schemaContent.content(), getValidatorsConfig());
		// Only the extracted content node is validated against the content schema, not the whole
		// message.
		final var contentNode = JsonMessageStructureUtils.extractContent(jsonMessage);
		return schema.validate(contentNode);
	}

	private Set<String> toErrors(Set<ValidationMessage> validationMessages) {
		// Collecting into a Set merges identical texts, so two violations that produce the same
		// message become one error.
		return validationMessages.stream().map(ValidationMessage::getMessage).collect(Collectors.toSet());
	}

	private SchemaValidatorsConfig getValidatorsConfig() {
		// A new config is built for each getSchema call; with format assertions on, "format"
		// keywords such as date-time report errors instead of only annotating, as they otherwise
		// would under draft 2020-12.
		return SchemaValidatorsConfig.builder()
				// on active la validation des formats
				.formatAssertionsEnabled(true)
				// on active la validation grâce au mot clé "discriminator"
				.discriminatorKeywordEnabled(true)
				.build();
	}

}
