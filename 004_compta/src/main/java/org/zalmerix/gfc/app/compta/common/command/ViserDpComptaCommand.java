/*
 * Identifies the DP by dpId and carries its lockVersion; unlike RejeterDpComptaCommand it has no
 * motifRejet field.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Slf4j
public class ViserDpComptaCommand {
	private Long dpId;
	private Long lockVersion;
}
