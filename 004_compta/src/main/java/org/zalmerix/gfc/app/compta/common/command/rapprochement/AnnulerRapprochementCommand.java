/*
 * Mutable command object holding a rapprochement id, a working exercice and an accounting day
 * date, with only Lombok-generated accessors, builder, equality and toString.
 */
package org.zalmerix.gfc.app.compta.common.command.rapprochement;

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

@Builder
@Getter
@Setter
@Slf4j
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class AnnulerRapprochementCommand {

    @NonNull private Long rapprochementId;
    @NonNull private Integer exerciceDeTravail;
    @NonNull private CktlGFCDate dateJourComptable;
}
