/*
 * Lombok data holder with one modifiability flag and three BigDecimal amounts, created through its
 * builder or constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.emargement;

import java.math.BigDecimal;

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
public class EmargementManuelInfosRepresentation {
	/**
	 * Static, so Lombok leaves it out of the constructors, builder, equals, hashCode and toString.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(EmargementManuelInfosRepresentation.class);

	boolean montantEmargementModifiable;
	BigDecimal defaultMontantEmargement;
	BigDecimal resteAEmargerDebit;
	BigDecimal resteAEmargerCredit;
}
