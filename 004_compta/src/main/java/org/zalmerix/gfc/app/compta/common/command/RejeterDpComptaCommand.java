/*
 * Carries a DP rejection request with dpId, the motifRejet text and lockVersion; Lombok generates
 * accessors, equals/hashCode, builder and constructors.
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
public class RejeterDpComptaCommand {
	private Long dpId;
	private String motifRejet;
	private Long lockVersion;
}
