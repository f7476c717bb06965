/*
 * Lombok-generated data class that pairs a traId with a BrouillardComptaGeneraleRepresentation. It
 * provides getters, setters, equals, hashCode, toString, a builder, and both a no-argument and an
 * all-arguments constructor.
 */
package org.zalmerix.gfc.app.compta.common.representation.titreavance;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardComptaGeneraleRepresentation;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TraDetailsPourVisaTraRepresentation {

	private Long traId;
	
	private BrouillardComptaGeneraleRepresentation brouillard;
	
}
