/*
 * Wraps one entry with its context, linking an EcritureContent and a ContexteContent in a single
 * object.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor
@Builder
public class EcritureComptableGenereeContent {

	private EcritureContent ecriture;
	private ContexteContent contexte;
}
