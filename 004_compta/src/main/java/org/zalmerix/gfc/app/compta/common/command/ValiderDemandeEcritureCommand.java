/*
 * Carries one field, exerciceDeTravail, as an Integer that may be null; Lombok generates
 * accessors, builder and constructors.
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
public class ValiderDemandeEcritureCommand {
	private Integer exerciceDeTravail;
}
