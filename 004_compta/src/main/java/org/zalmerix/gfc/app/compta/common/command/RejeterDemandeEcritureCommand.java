/*
 * Carries the data to reject a demande d'écriture, identified by both its number and its id,
 * together with the rejection reason text.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class RejeterDemandeEcritureCommand {

	String demandeEcritureNumero;
	Long demandeEcritureId;
	String motifRejet;

}
