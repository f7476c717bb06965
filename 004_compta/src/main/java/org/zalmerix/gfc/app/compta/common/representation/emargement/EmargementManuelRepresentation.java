/*
 * Lombok data holder pairing identifiers with warning details, populated through its builder or
 * constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.emargement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@AllArgsConstructor

@NoArgsConstructor
public class EmargementManuelRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(EmargementManuelRepresentation.class);
	private Long id;
	private Long numero; 
	/**
	 * Primitive booleans default to false when built without values; Lombok exposes them as
	 * isAvecWarning and isEjSoldeOuClos.
	 */
	private boolean avecWarning;
	private boolean ejSoldeOuClos;
	private String warning;
}
