/*
 * Holds a validation date kept as text plus a subtype string, filled by builder or constructor.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor
@Builder
public class ContexteContent {
	private String dateValidation;
	private String sousTypeObjetGestion;
}
