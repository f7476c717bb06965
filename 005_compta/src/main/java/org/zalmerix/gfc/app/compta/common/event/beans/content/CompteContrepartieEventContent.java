/*
 * Holds three account number strings, set only through the builder or all-args constructor and
 * read back through getters.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor
@Builder
public class CompteContrepartieEventContent {
	private String compteBE;
	private String compteTVA;
	private String compteContrepartie;
}
