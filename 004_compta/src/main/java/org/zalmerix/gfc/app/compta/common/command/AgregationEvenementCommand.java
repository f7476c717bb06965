/*
 * Lombok-generated data holder carrying one management object type, created through its builder,
 * its empty constructor or its all-field constructor, with generated accessors.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AgregationEvenementCommand {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AgregationEvenementCommand.class);

	private String typeObjetGestion;
	
}
