/*
 * Checks that the JSON schema validators from JsonSchemaValidatorFactory accept and reject
 * messages for each event structure version. For 2.0, evenement20 builds a full event from a
 * Nature and turns it into a Jackson tree, which a test may damage before valider checks it.
 * valider asks the factory for a validator chosen from the message itself, then runs it for a
 * topic. The 2.0 cases show that a broken envelope is reported alone and that content errors carry
 * a pointer inside the content. The 1.x cases check one valid and one invalid body for each
 * version.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.beans.Content;
import org.zalmerix.gfc.plateformeevenementcore.beans.StructureEvenementVersion;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.evenement.Evenement20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.CocktailMetadata20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.MaintenanceMetadata20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Metadata20;
import org.zalmerix.gfc.plateformeevenementcore.registry.SchemaRegistryFactory;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.SchemaValidationResult;

/**
 * Validation des évènements 2.0 (enveloppe puis contenu) et des structures 1.0, 1.0.1 et 1.1, avec
 * les schémas de test.
 */
class StructuresAnterieuresValidatorTest {

	/**
	 * Serialized by Jackson under its component names. A null code makes the content invalid, as
	 * the test that rejects 2.0 content shows.
	 */
	record Nature(Integer exercice, String code, String libelle, Boolean actif, String type) {
	}

	/**
	 * Implementing Content lets it be the payload of an Evenement20. The tests always leave
	 * ancienneValeur null.
	 */
	record NatureModifiee(Nature ancienneValeur, Nature nouvelleValeur) implements Content {
	}

	private final ObjectMapper mapper = new ObjectMapper();
	/**
	 * One factory for each test instance, built over the registry from
	 * SchemaRegistryFactory.build().
	 */
	private final JsonSchemaValidatorFactory factory = new JsonSchemaValidatorFactory(SchemaRegistryFactory.build());

	@Test
	void accepteUnEvenement20Valide() {
		SchemaValidationResult result = valider("NATURE_MODIFIEE", evenement20(new Nature(2025, "6061", "Fournitures", true, "DEPENSE")));

		assertTrue(result.hasNoError(), result.errors().toString());
		// The result reports which structure version it used, here the 2.0 from the header.
		assertEquals("2.0", result.version());
	}

	@Test
	void rejetteUneEnveloppe20InvalideSansValiderLeContenu() {
		// Both code and actif are null here, so the content would also fail. Yet only the header
		// error is expected, which shows the content is skipped once the envelope fails.
		ObjectNode evenement = evenement20(new Nature(2025, null, "Fournitures", null, "DEPENSE"));
		((ObjectNode) evenement.get("header")).remove("eventType");

		// Set equality demands exactly this one message, with the pointer /header.
		assertEquals(Set.of("/header: required property 'eventType' not found"), valider("NATURE_MODIFIEE", evenement).errors());
	}

	@Test
	void rejetteUnContenu20Invalide() {
		// Only code is null (actif is true), so exactly one error is expected. Its pointer starts
		// at the content object (/nouvelleValeur/...), not at the event root.
		SchemaValidationResult result = valider("NATURE_MODIFIEE", evenement20(new Nature(2025, null, "Fournitures", true, "DEPENSE")));

		assertEquals(Set.of("/nouvelleValeur/code: null found, string expected"), result.errors());
	}

	@Test
	void valideLesStructures1xAvecLeSchemaDeLeurVersion() throws Exception {
		// Maps each version to the header fragment written before the body. 1.0 gets no header, so
		// its valid body is just {"numero":1}.
		Map<String, String> entetes = Map.of(
				"1.0", "",
				"1.0.1", "\"header\":{\"audit\":{\"auteur\":\"a\"}},",
				"1.1", "\"header\":{\"audit\":{\"guid\":\"g\",\"numeroObjet\":1}},");

		for (Map.Entry<String, String> entete : entetes.entrySet()) {
			// The topic is built by dropping the dots, e.g. "1.0.1" becomes TOPIC_V101.
			String topic = "TOPIC_V" + entete.getKey().replace(".", "");
			// For 1.1 this parses {"header":{"audit":{"guid":"g","numeroObjet":1}},"numero":1}.
			// The invalid twin puts the string "un" in numero.
			SchemaValidationResult valide = valider(topic, mapper.readTree("{" + entete.getValue() + "\"numero\":1}"));
			SchemaValidationResult invalide = valider(topic, mapper.readTree("{" + entete.getValue() + "\"numero\":\"un\"}"));

			assertTrue(valide.hasNoError(), topic + " " + valide.errors());
			// The detected version must equal the map key, which ties each header shape to its own
			// schema.
			assertEquals(entete.getKey(), valide.version());
			// A wrongly typed numero must yield exactly one error.
			assertEquals(1, invalide.errorsSize(), topic);
		}
	}

	/**
	 * Builds a complete 2.0 envelope whose contentSchema comes from V20.buildSchemaURI for the
	 * same event type. It returns an ObjectNode so a test can edit the tree.
	 */
	private ObjectNode evenement20(Nature nouvelleValeur) {
		Header20 header = new Header20()
				.version("2.0")
				.messageId("b4f1d0c2-3c0f-4d7e-9a61-0d0c7c1c2f11")
				.contentSchema(StructureEvenementVersion.V20.buildSchemaURI("NATURE_MODIFIEE"))
				.eventType("NATURE_MODIFIEE")
				.metadata(new Metadata20(new CocktailMetadata20(42L, "ADMIN/application/1.0", "processus"), new MaintenanceMetadata20(0)));
		// The expected "null found" error depends on the null Nature fields being written as JSON
		// null.
		return mapper.valueToTree(new Evenement20(header, new NatureModifiee(null, nouvelleValeur)));
	}

	private SchemaValidationResult valider(String topic, JsonNode message) {
		// The factory receives the message, so each message may get a different validator before
		// it is checked against the topic.
		return factory.build(message).valider(topic, message);
	}

}
