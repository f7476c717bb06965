/*
 * Pairs a code with a label, fixed at construction and exposed only through getters.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor
@Builder
public class OpctModifieContent {
	private String code;
	private String libelle;
}
