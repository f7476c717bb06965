/*
 * Uses the registry from SchemaRegistryFactory.build() to read schemas from the classpath and to
 * compute their URIs. It covers 3.0.0 headers, 3.0.0 REFERENTIEL event types, and the older 2.0
 * and 1.0.1 layouts.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.plateformeevenementcore.validation.exception.NotFoundStructureEvenementVersionException;

/**
 * Chargement des schémas depuis le classpath et calcul de leurs URI.
 */
class SchemaRegistryTest {

	private final SchemaRegistry registry = SchemaRegistryFactory.build();

	@Test
	void chargeLesSchemasPubliesEtRenvoieVidePourUnSchemaAbsent() {
		// The headers URI is computed first and then read; orElseThrow fails the test if that
		// schema is absent.
		assertTrue(registry.recupererHeadersSchema(registry.recupererHeadersSchemaURI("3.0.0")).orElseThrow().content().contains("\"messageId\""));
		for (String eventType : List.of("COMPTE_MODIFIE", "NATURE_MODIFIEE", "OPCT_MODIFIEE", "EXERCICE_OUVERT")) {
			assertTrue(registry.recupererSchema("REFERENTIEL", eventType, "3.0.0").isPresent(), eventType);
		}
		// An unknown URI yields an empty Optional, not an exception.
		assertTrue(registry.recupererSchema("referentiel/inconnu/v3.0.0/inconnu.content.schema-3.0.0").isEmpty());
	}

	@Test
	@SuppressWarnings("deprecation")
	void calculeLesUrisDesSchemas() {
		// The 3.0.0 layout uses the lowercase domain, then the event type without underscores,
		// then a "v"-prefixed version folder. The file name is the lowercase event type plus the
		// version.
		assertEquals("headers/v3.0.0/headers.content.schema-3.0.0", registry.recupererHeadersSchemaURI("3.0.0"));
		assertEquals("referentiel/comptemodifie/v3.0.0/compte_modifie.content.schema-3.0.0", registry.recupererSchemaURI("REFERENTIEL", "COMPTE_MODIFIE", "3.0.0"));
		// The older layout puts files under a package path whose folder is the version without
		// dots: "2.0" gives 20 and "1.0.1" gives 101.
		assertEquals("org/zalmerix/gfc/evenement/schema/20/nature_modifiee.content.schema-2.0", registry.recupererSchemaURI("NATURE_MODIFIEE", "2.0"));
		assertEquals("org/zalmerix/gfc/evenement/schema/101/topic.schema-1.0.1", registry.recupererSchemaURI("topic", "1.0.1"));
		// The two-argument form does not know version 3.0.0.
		assertThrows(NotFoundStructureEvenementVersionException.class, () -> registry.recupererSchemaURI("topic", "3.0.0"));
	}

}
