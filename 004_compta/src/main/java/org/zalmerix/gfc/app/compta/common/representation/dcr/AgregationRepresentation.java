/*
 * Wraps one list of aggregation types; Lombok's @Data adds getters, setters, and equals and
 * hashCode over that list.
 */
package org.zalmerix.gfc.app.compta.common.representation.dcr;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AgregationRepresentation {
	/**
	 * Stays null after the no-args constructor, or after a builder call that never sets it.
	 */
	List<AgregationEvenementEcritureType> agregations;
}
