/*
 * Mutable Lombok command holding a DP id, lock version, waiting flag and its reason text.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Data
@Builder
@Slf4j
@AllArgsConstructor
@NoArgsConstructor
public class ChangerEtatEnAttenteDpComptaCommand {
	private Long dpId;
	private Long lockVersion;
	/**
	 * This is a primitive boolean, so it is false after the no-args constructor and never null.
	 */
	private boolean enAttente;
	private String objetMiseEnAttente;
}
