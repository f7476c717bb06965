/*
 * Mutable holder of six nullable identifier and amount fields; Lombok generates a no-argument
 * constructor, an all-arguments one in field order, accessors, equals, hashCode and toString.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochement;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class InfosRapprochementRepresentation {
	
    private Long numeroRapprochement;
    private Long numeroEmargement;
    private String numeroTitre;
    private String numeroEncaissement;
    private Long numeroEcritureBudgetaire;
    private BigDecimal montantEcritureBudgetaire;

}
