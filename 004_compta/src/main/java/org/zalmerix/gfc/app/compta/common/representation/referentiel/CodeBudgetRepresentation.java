/*
 * Holds codeBudget, codeGestion, the Integer exercice and a CodeBudgetType in a Lombok data class
 * with all-args and no-args constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.referentiel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class CodeBudgetRepresentation {
    private String codeBudget;
    private String codeGestion;
    private Integer exercice;
    private CodeBudgetType type;
}
