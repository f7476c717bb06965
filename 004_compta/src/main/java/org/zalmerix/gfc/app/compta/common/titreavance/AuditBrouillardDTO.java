/*
 * Carries one audit entry made of a date string, a type string and its list of brouillard entries,
 * with Lombok accessors and a builder.
 */
package org.zalmerix.gfc.app.compta.common.titreavance;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuditBrouillardDTO {

    private String date;
    private String type;
    private List<BrouillardDTO> brouillards;
}
