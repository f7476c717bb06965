/*
 * Carries a DP id and lock version in a mutable Lombok data class with a builder.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AnnulerMiseEnInstanceDpComptaCommand {
	private Long dpId;
	private Long lockVersion;
}
