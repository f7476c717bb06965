/*
 * Carries the settings for creating balance-sortie entries: three enum options, a management code,
 * a fiscal year, an account list and a planning timestamp. Lombok supplies the getters, builder
 * and both constructors. With no setters, values are fixed at construction.
 */
package org.zalmerix.gfc.app.compta.common.command.bs;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNiveauAgregation;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNumeroEcritureOption;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class BalanceSortieCreerEcrituresCommand {
    private BalanceSortieNiveauAgregation balanceSortieNiveauAgregation;
    private BalanceSortieNumeroEcritureOption balanceSortieNumeroEcritureOption;
    private BalanceSortieRepriseOption balanceSortieRepriseOption;

    private String gesCode;
    private Integer exerciceBs;
    /**
     * No default is applied, so this stays null when the builder omits it.
     */
    private List<String> listeComptes;


    private OffsetDateTime datePlanification;

}
