/*
 * Lombok data holder with a dpId, a motifMiseEnInstance text and a lockVersion, each nullable.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MettreEnInstanceDpComptaCommand {

	private Long dpId;
    private String motifMiseEnInstance;
    private Long lockVersion;

}
