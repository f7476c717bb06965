/*
 * Lombok data class naming a source and a destination écriture by id, built through its builder,
 * the no-args constructor or the two-argument one; either id may be null.
 */
package org.zalmerix.gfc.app.compta.common.command.emargement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
public class EmargementEntreDeuxEcrituresAnnuleesCommand {
	private static final Logger LOGGER = LoggerFactory.getLogger(EmargementEntreDeuxEcrituresAnnuleesCommand.class);
	Long ecritureIdSource;
	Long ecritureIdDestination;
}
