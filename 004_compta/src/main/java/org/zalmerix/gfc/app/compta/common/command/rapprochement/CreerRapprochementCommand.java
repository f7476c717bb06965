/*
 * Mutable command object carrying the exercice, an entered TTC amount, two ecriture detail ids and
 * a TypeEmargement, built through the Lombok builder or constructors.
 */
package org.zalmerix.gfc.app.compta.common.command.rapprochement;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.TypeEmargement;

@Builder
@Getter
@Setter
@Slf4j
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class CreerRapprochementCommand {

    @NonNull private Integer exeOrdre;
    @NonNull private BigDecimal montantTtcSaisi;
    @NonNull private Long ecritureDetailTitreId;
    @NonNull private Long ecritureDetailEncaissementId;
    @NonNull private TypeEmargement typeEmargement;
    private CktlGFCDate dateJourComptable;
}
