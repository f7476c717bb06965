/*
 * Holds the criteria used to look up an object to correct: a management object number, an event
 * aggregation type and an exercice. Lombok supplies accessors, a builder and constructors.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Slf4j
public class RechercherObjetACorrigerCommand {

	String numeroObjetGestion;
	AgregationEvenementEcritureType agregationEvenementEcritureType;
	/**
	 * Integer rather than int, so the exercice stays null when the builder does not set it.
	 */
	Integer exercice;
}
