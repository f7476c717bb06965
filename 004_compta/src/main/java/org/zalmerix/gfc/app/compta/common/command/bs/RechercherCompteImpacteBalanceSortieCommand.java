/*
 * Search criteria pairing a fiscal year with ImputationComptable code-and-account pairs; values
 * are set only through the builder or constructors.
 */
package org.zalmerix.gfc.app.compta.common.command.bs;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class RechercherCompteImpacteBalanceSortieCommand {
    private Integer exerciceBilanCloture;
    private List<ImputationComptable> imputationsComptables;
}
