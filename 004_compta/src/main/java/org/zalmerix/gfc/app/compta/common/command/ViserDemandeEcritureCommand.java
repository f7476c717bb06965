/*
 * Same shape as ValiderDemandeEcritureCommand: a single Integer exerciceDeTravail that may be
 * null, with a Lombok-generated builder and accessors.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ViserDemandeEcritureCommand {
	private Integer exerciceDeTravail;
}
