/*
 * Validates 3.0.0 REFERENTIEL events end to end against the published schemas. Records build the
 * payloads, HeadersFactory builds the headers, and both are serialized, read back and passed to
 * factory.build(headers, payload).valider. The tests check three things: valid events pass with
 * version 3.0.0, a bad header is reported without the content being checked, and content errors
 * have the expected text.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.beans.Content;
import org.zalmerix.gfc.plateformeevenementcore.beans.Headers;
import org.zalmerix.gfc.plateformeevenementcore.beans.HeadersFactory;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

/**
 * Validation 3.0 : headers transmis à part, puis contenu, avec les schémas publiés.
 */
class StructureValidatorTest {

	/**
	 * Only Modification and ExerciceOuvert implement Content and are validated directly; Compte,
	 * Nature and Opct appear as their old or new values.
	 */
	record Compte(Integer exercice, String numero, String libelle, boolean actif, boolean emargeable, List<String> natures) {
	}

	record Nature(Integer exercice, String code, String libelle, boolean actif, String type) {
	}

	record Opct(String code, String libelle) {
	}

	record Modification(Object ancienneValeur, Object nouvelleValeur) implements Content {
	}

	record ExerciceOuvert(Integer exercice) implements Content {
	}

	/**
	 * NON_NULL drops null fields from the JSON. Modification(null, x) therefore has no
	 * ancienneValeur key, and a Compte with a null numero lacks the property entirely.
	 */
	private final ObjectMapper mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
	private final JsonSchemaValidatorFactory factory = new JsonSchemaValidatorFactory(SchemaRegistryFactory.build());

	@Test
	void accepteLesEvenementsPubliesParLesApplications() throws Exception {
		// Map.of gives no iteration order, so each event is checked on its own.
		Map<String, Content> evenements = Map.of(
				"COMPTE_MODIFIE", new Modification(null, new Compte(2025, "4011", "Fournisseurs", true, false, List.of("6061"))),
				"NATURE_MODIFIEE", new Modification(new Nature(2025, "6061", "Fournitures", false, "DEPENSE"), new Nature(2025, "6061", "Fournitures", true, "DEPENSE")),
				"OPCT_MODIFIEE", new Modification(null, new Opct("OP1", "Opération")),
				"EXERCICE_OUVERT", new ExerciceOuvert(2025));

		for (Map.Entry<String, Content> evenement : evenements.entrySet()) {
			SchemaValidationResult result = valider(headers(evenement.getKey()), evenement.getValue());
			assertTrue(result.hasNoError(), evenement.getKey() + " " + result.errors());
			assertEquals("3.0.0", result.version());
		}
	}

	@Test
	void rejetteDesHeadersInvalidesAvantLeContenu() throws Exception {
		// The messageId is not a UUID. ExerciceOuvert(null) is also incomplete, so a single error
		// means content validation does not run once the headers fail.
		Headers headers = headers("EXERCICE_OUVERT").getMessageId("pas-un-uuid");

		SchemaValidationResult result = valider(headers, new ExerciceOuvert(null));

		assertEquals(1, result.errorsSize());
		assertTrue(result.errors().iterator().next().startsWith("Headers/messageId"), result.errors().toString());
	}

	@Test
	void rejetteUnContenuInvalide() throws Exception {
		Compte compteSansNumero = new Compte(2025, null, "Fournisseurs", true, false, null);

		SchemaValidationResult result = valider(headers("COMPTE_MODIFIE"), new Modification(null, compteSansNumero));

		assertFalse(result.hasNoError());
		// Errors are prefixed with the part and the JSON path, here "Content/nouvelleValeur",
		// followed by the schema library's message.
		assertEquals(Set.of("Content/nouvelleValeur: required property 'numero' not found"), result.errors());
	}

	private Headers headers(String eventType) {
		// Every field is fixed except eventType, with version 3.0.0 for both the headers and the
		// event, so each case differs only in the content schema chosen.
		String origine = HeadersFactory.buildOrigine("COMPTABILITEGENERALE", "application", "1.0");
		return HeadersFactory.buildHeaders("REFERENTIEL", "3.0.0", eventType, "3.0.0", 42L, "correlation", origine, "processus", "2025-01-01T10:00:00");
	}

	/**
	 * Comme l'OutboxPublisher : headers et contenu sérialisés en texte, relus, puis validés.
	 */
	private SchemaValidationResult valider(Headers headers, Content content) throws Exception {
		// The same jsonHeaders node both selects the validator and is validated, after NON_NULL
		// has been applied by the round trip.
		JsonNode jsonHeaders = mapper.readTree(mapper.writeValueAsString(headers));
		JsonNode payload = mapper.readTree(mapper.writeValueAsString(content));
		// The event type is read from the Headers object, not from the JSON, to choose the content
		// schema.
		return factory.build(jsonHeaders, payload).valider(headers.getEventType(), jsonHeaders, payload);
	}

}
